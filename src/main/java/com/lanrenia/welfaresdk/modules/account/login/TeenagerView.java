/*
 * Anti-addiction notice. It shows the restriction text, with its bracketed title turned into an
 * orange, clickable link to the anti-addiction page in WebActivity. It also shows a real-name
 * button that opens IDVerifyDisplay with the is_addtiction flag set and then closes the teenager
 * board.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.base.DisplayBoardParameter;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.modules.verify.IDVerifyDisplay;
import com.lanrenia.welfaresdk.net.APIs;
import com.lanrenia.welfaresdk.widget.ui.WebActivity;

/**防沉迷
 */
public class TeenagerView extends BaseView implements View.OnClickListener {

    TextView mTextView;
    Button mRealName;

    public TeenagerView(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return RHelper.layout("sdk7477_frag_teenager");
    }

    @Override
    public void onCreate() {
        initView();
    }

    private void initView() {
        mTextView = (TextView) getView("sdk7477_teenager_show");
        mRealName = (Button) getView("sdk7477_teenager_realname");
        mRealName.setOnClickListener(this);


        // 点击部分文字，打开防沉迷说明链接
        SpannableString ss = new SpannableString("本游戏已推出儿童/青少年模式。该模式下游戏时长、充值功能会受到部分限制，成年用户完成实名认证可解除限制。《防止未成年人沉迷网络游戏说明》");
        // Offsets 52 to 68 cover exactly the 16 characters of the bracketed title at the end of
        // the string. Any change to the text needs both spans' offsets updated, or the link lands
        // on the wrong characters or setSpan throws for running past the end.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("WEB_TITLE_ENABLE", true);
                intent.putExtra("WEB_URL", APIs.H5.ANTI_ADDICTION);

                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);     //设置文件无下滑线
                ds.bgColor = Color.parseColor("#FFFFFF");//设置背景为白色
            }
        }, 52, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置部分文字点击事件
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), 52, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//修改部分文字颜色
        mTextView.setText(ss);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance()); //使链接可点击
    }

    @Override
    public void onClick(View v) {
        // The click is matched by view id; this view registers itself only on the real-name
        // button.
        if (v.getId() == mRealName.getId()) {
            //跳转实名认证界面
            DisplayBoardParameter mBoardParameter = new DisplayBoardParameter();
            mBoardParameter.setBooleanParameter("is_addtiction", true);
            DisplayBoardManager.getInstance().startDisplayBoard(context, IDVerifyDisplay.class, mBoardParameter);

            //关闭
            DisplayBoardManager.getInstance().closeDisplayBoard(TeenagerDisplay.class.getSimpleName());

        }
    }
}
