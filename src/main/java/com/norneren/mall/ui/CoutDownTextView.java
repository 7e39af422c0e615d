/*
 * A text view for a verification-code button. Once onRequest starts it, it counts down one step a
 * second, shows the remaining seconds in grey and ignores clicks. At zero it restores the
 * clickable 获取验证码 label. A Timer thread decrements the shared countTime and posts messages to
 * myHandler, which makes the view changes on the thread whose looper the handler took.
 */
package com.norneren.mall.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Timer;
import java.util.TimerTask;

public class CoutDownTextView extends AppCompatTextView implements View.OnClickListener {
    /**
     * Seconds left in the current countdown. It is reset to 60 when a countdown finishes, so the
     * next one starts from the full count.
     */
    public  int countTime=60;
    OnClick onClick;
    @Override
    public void onClick(View v) {
        // Forwards every click to the callback set by setOnClick, so setOnClick must be called
        // before the view can be clicked.
        onClick.onClick();
    }

    public CoutDownTextView(Context context) {
        super(context);
    }

    /**
     * Only this constructor registers the view as its own click listener.
     */
    public CoutDownTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
        //这里执行自定义 控件的具体操作

        setOnClickListener(this);
        //执行各种控件的一系列初始化操作

    }

    public CoutDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs, defStyle);
        //这里执行自定义 控件的具体操作

    }



    public void  onRequest(){
        Timer timer = new Timer();
        // The delay 0 and period 1000 make the first tick run at once: countTime goes from 60 to
        // 59 and "(59S)" shows. After 59 ticks it reaches 0, the task cancels itself and message 0
        // re-enables the button.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                countTime--;
                if (countTime == 0) {
                    this.cancel();
                    countTime = 60;
                    //验证码发送闲置
                    myHandler.sendEmptyMessage(0);
                } else {
                    Message message = new Message();
                    message.what = 1;
                    myHandler.sendMessage(message);
                }
            }
        }, 0, 1000);
    }

    Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // what 0 ends the countdown. Any other value is a tick that disables clicks and shows
            // the current countTime.
            if (msg.what == 0) {
               CoutDownTextView.this. setClickable(true);
                CoutDownTextView.this.setTextColor(Color.parseColor("#0F0F0F"));
                CoutDownTextView.this.setText("获取验证码");
            } else {
                CoutDownTextView.this.setClickable(false);
                CoutDownTextView.this.setTextColor(Color.parseColor("#888888"));
                CoutDownTextView.this.setText("(" + countTime + "S)");
            }
        }
    };

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick{
        public void onClick();

    }

}
