/*
 * Single-item vlayout adapter that shows a product's HTML description in a WebView. setHtml only
 * stores the string, and the page changes on the next bind. At that bind, onBindViewHolder appends
 * a script that stretches every image to full width and removes each literal "&amp;zoom=640w"
 * before loading.
 */
package com.norneren.mall.app.product;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.norneren.mall.R;
import com.norneren.mall.utils.SizeUtils;

public class DetailWebAdapter extends DelegateAdapter.Adapter<DetailWebAdapter.VH> {

    // Empty until setHtml, so a bind before the detail arrives shows an empty page.
    private String html = "";

    public void setHtml(String html) {
        this.html = html;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper helper = new SingleLayoutHelper();
        // 16dp margins on the left, right and bottom, none on top.
        int padding = SizeUtils.dp2px(16);
        helper.setMargin(padding, 0, padding, padding);
        return helper;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_web_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Adjusts a copy on each bind, so the stored html never gains the script twice.
        String html = adjustHtml(this.html);
        holder.webView.loadData(html, "text/html;charset=utf-8", null);
    }

    /**
     * 适应屏幕大小
     */
    private String adjustHtml(String html) {
        // The script is appended after the content so the img elements already exist when it runs;
        // it needs JavaScript, which VH enables.
        html += "<script type=\"text/javascript\">" +
                "var imgs = document.getElementsByTagName('img');" +
                "for(var i = 0; i<imgs.length; i++){" +
                "imgs[i].style.width = '100%';" +
                "imgs[i].style.height = 'auto';" +
                "}" +
                "</script>";
        html = html.replace("&amp;zoom=640w", "");
        return html;
    }

    @Override
    public int getItemCount() {
        // Always exactly one item, even while html is empty.
        return 1;
    }

    static class VH extends RecyclerView.ViewHolder {
        WebView webView;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A plain WebViewClient keeps navigation inside this WebView instead of handing URLs
            // to another app.
            webView.setWebViewClient(new WebViewClient());
            WebSettings settings = webView.getSettings();
            settings.setDefaultTextEncodingName("utf-8");
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(false);
            // Wide viewport together with overview mode scales the page to fit the view's width.
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setLoadsImagesAutomatically(true);
        }
    }
}
