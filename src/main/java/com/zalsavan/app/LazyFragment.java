package com.zalsavan.app;

/**
 * 懒加载Fragment
 */
public abstract class LazyFragment extends BaseFragment {

    protected boolean isVisible;

    protected boolean isResumed;

    protected boolean isLoaded;

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        onLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isVisible = !hidden;
        onLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        onLazyLoad();
    }

    private void onLazyLoad() {
        // Loads only when the fragment is both resumed and visible, and isLoaded keeps lazyLoad
        // from running again until the view is destroyed.
        if (isResumed && isVisible && !isLoaded) {
            lazyLoad();
            isLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing these flags lets the next created view load again. Visibility is the fragment's
        // own state, which the new view keeps, since no visibility callback fires for it again.
        isLoaded = false;
        isVisible = !isHidden() && getUserVisibleHint();
        isResumed = false;
        super.onDestroyView();
    }

    protected abstract void lazyLoad();
}
