/*
 * Shows a dialog that reports a payment result in two phases: first a spinning progress icon, then
 * a result message with one button. showQuerying opens the dialog in its waiting state.
 * showQueryDone then switches it to the result panel, using a map that carries "msg", "textColor"
 * and "btnTitle". setType and setIcCardTypeParams store the business type, batch number and card
 * parameters that onClick later forwards. The button's own text decides what it does: the literal
 * 写卡 opens NewWriteCardActivity with those stored values, and any other text stores a preference
 * flag and starts HomeActivity.
 */
package com.nortalor.taiyuangas.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.HomeActivity;
import com.nortalor.taiyuangas.activity.eslink.NewWriteCardActivity;
import com.nortalor.taiyuangas.enums.BizTypeEnum;
import com.nortalor.taiyuangas.enums.ICCardTypeEnum;

import java.util.Map;

public class PaySuccessDialog implements View.OnClickListener {
    private BaseActivity context;
    private TextView resultTv;
    private Button doneBtn;
    private LinearLayout queryDoneLl;//查询结果
    private LinearLayout queryingLi;
    private BasicDialog bDialog;
    private BizTypeEnum bizTypeEnum;
    private String transactionBatchNum;
    private ImageView progerssIcon;
    private Animation readingAni;

    private ICCardTypeEnum icCardTypeEnum;
    private String appMeterId,factoryCode,companyCode;



    /**
     * Views are looked up once here and kept in fields, because showQuerying and showQueryDone
     * only toggle and fill them. The wrapper dialog is made non-cancelable and its cancel icon is
     * hidden.
     */
    public PaySuccessDialog(BaseActivity context){
        this.context=context;
        View layout=context.getLayoutInflater().inflate(R.layout.dialog_pay_successfully,null);
        progerssIcon = (ImageView) layout.findViewById(R.id.readingIV);
        queryDoneLl=(LinearLayout)layout.findViewById(R.id.queryingDoneLl);
        queryingLi=(LinearLayout)layout.findViewById(R.id.queryingLl);
        resultTv=(TextView)layout.findViewById(R.id.resultTv);
        doneBtn=(Button)layout.findViewById(R.id.doneBtn);
        doneBtn.setOnClickListener(this);
        bDialog=new BasicDialog(context);
        bDialog.setContentView(layout);
        bDialog.setCancelable(false);
        bDialog.setShowCancelIcon(false);
    }

    private boolean isIcCard(BizTypeEnum bte){
        return bte==BizTypeEnum.ESLINKIC_IC||bte==BizTypeEnum.IC;
    }

    private void startProgress() {
        progerssIcon.setVisibility(View.VISIBLE);
        // The animation is loaded on the first call and reused afterwards, so a repeated
        // showQuerying restarts the same rotation without reloading it. The linear interpolator
        // keeps the spin at a constant speed.
        if (readingAni == null) {
            readingAni = AnimationUtils.loadAnimation(context, R.anim.readcard_progress_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            readingAni.setInterpolator(lin);
        }
        progerssIcon.startAnimation(readingAni);
    }

    public void dismiss(){
        if(bDialog!=null){
            bDialog.dismiss();
        }
    }


    public BasicDialog getbDialog() {
        return bDialog;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.doneBtn){
            String btnTitle=((Button)v).getText().toString();
            // The branch depends on the button's current text, which showQueryDone set from the
            // map's btnTitle. For example, btnTitle 写卡 leads to the card-writing screen, and any
            // other title leads to the home screen.
            if("写卡".equals(btnTitle)){
                Intent intent=new Intent(context, NewWriteCardActivity.class);
                // All six extras come from fields filled by setType, showQuerying, showQueryDone
                // and setIcCardTypeParams. Any of them not set before the click is sent as null.
                intent.putExtra("transactionBatchNum",transactionBatchNum);
                intent.putExtra("biztype",bizTypeEnum);
                intent.putExtra("appMeterId",appMeterId);
                intent.putExtra("companyCode",companyCode);
                intent.putExtra("factoryCode",factoryCode);
                intent.putExtra("icCardType",icCardTypeEnum);
                context.startActivity(intent);
                bDialog.dismiss();
            }else{
                bDialog.dismiss();
                // Writes "0" under isToHomeFragement in the private STATE preferences. commit()
                // writes synchronously, so the value is stored before startActivity runs.
                SharedPreferences spf=context.getSharedPreferences("STATE",Context.MODE_PRIVATE);
                SharedPreferences.Editor edit=spf.edit();
                edit.putString("isToHomeFragement", "0");
                edit.commit();
                Intent aintent=new Intent(context, HomeActivity.class);
                context.startActivity(aintent);
            }
        }
    }

    public void setIcCardTypeParams(ICCardTypeEnum icCardTypeEnum,String appMeterId,String factoryCode,String companyCode){
        this.icCardTypeEnum=icCardTypeEnum;
        this.appMeterId=appMeterId;
        this.companyCode=companyCode;
        this.factoryCode=factoryCode;
    }

    public void setType(BizTypeEnum bizTypeEnum,String transactionBatchNum){
        this.bizTypeEnum=bizTypeEnum;
        this.transactionBatchNum=transactionBatchNum;
    }

    public void show(){
        if(bDialog==null){
            return;
        }
        bDialog.show();
    }

    public void showQueryDone(Map<String,Object> map,String transactionBatchNum){
        // A null map leaves the dialog in its waiting state, with the spinner still showing.
        if(map==null){
            return;
        }
        // Replaces the batch number given to setType, so the write-card intent carries the one
        // from the latest query result.
        this.transactionBatchNum=transactionBatchNum;
        queryingLi.setVisibility(View.GONE);
        queryDoneLl.setVisibility(View.VISIBLE);
        resultTv.setText(map.get("msg").toString());

        // textColor must hold a boxed Integer color, because the cast unboxes it.
        resultTv.setTextColor((int)map.get("textColor"));
        doneBtn.setText(map.get("btnTitle").toString());
    }

    public void showQuerying(BizTypeEnum bizTypeEnum){
        // Shows the dialog before switching panels, so a dialog reused after an earlier result
        // goes back to the waiting panel with the result panel hidden.
        this.bizTypeEnum=bizTypeEnum;
        show();
        queryingLi.setVisibility(View.VISIBLE);
        queryDoneLl.setVisibility(View.GONE);
        //启动进度动画
        startProgress();
    }
}
