/*
 * Shows one meter-reading record that MeterReadingRecordListActivity passes in. onCreate wires the
 * back control and then calls findViews and initViews in that order, because initViews writes into
 * the views that findViews caches. The record arrives as the serializable extra "detail". Plain
 * fields are passed through StringHelper.defaultIfBlank with "--" as the fallback. Amount fields
 * go through moneyText, which adds the 元 suffix or gives "--".
 */
package com.nortalor.taiyuangas.activity.gas;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.ReadFlowInfoBean;
import com.nortalor.taiyuangas.utils.StringHelper;

public class MeterReadingRecordDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each view shows one field of the record; all are null until findViews runs, so nothing may
     * set their text before that.
     */
    private TextView qfTv, bs1Tv, bs2Tv, sqqfTv, bqqfTv, ydjzlTv, edjzlTv, cbrqTv, ydylTv, edylTv, sdylTv, bxfTv, fzjTv,
            ljfTv, wyjTv, bqssTv, rkrqsjTv;
    private ReadFlowInfoBean readFlowInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readrecord_detail);
        // onClick reacts only to this id; a click on it finishes the screen and returns to the
        // list.
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        setTitle(getString(R.string.title_meterreading_record_detail));
        findViews();
        initViews();
    }

    /**
     * 绑定控件
     */
    private void findViews() {
        qfTv = (TextView) findViewById(R.id.qf_tv);
        bs1Tv = (TextView) findViewById(R.id.r_bs1_value_tv);
        bs2Tv = (TextView) findViewById(R.id.r_bs2_value_tv);
        sqqfTv = (TextView) findViewById(R.id.r_sqqf_value_tv);
        bqqfTv = (TextView) findViewById(R.id.r_bqqf_value_tv);
        ydjzlTv = (TextView) findViewById(R.id.r_ydjzl_value_tv);
        edjzlTv = (TextView) findViewById(R.id.r_edjzl_value_tv);
        cbrqTv = (TextView) findViewById(R.id.r_cbrq_value_tv);
        ydylTv = (TextView) findViewById(R.id.r_ydyl_value_tv);
        edylTv = (TextView) findViewById(R.id.r_edyl_value_tv);
        sdylTv = (TextView) findViewById(R.id.r_sdyl_value_tv);
        bxfTv = (TextView) findViewById(R.id.r_bxf_value_tv);
        fzjTv = (TextView) findViewById(R.id.r_fzj_value_tv);
        ljfTv = (TextView) findViewById(R.id.r_ljf_value_tv);
        wyjTv = (TextView) findViewById(R.id.r_wyj_value_tv);
        bqssTv = (TextView) findViewById(R.id.r_bqss_value_tv);
        rkrqsjTv = (TextView) findViewById(R.id.r_rkrqsj_value_tv);

    }

    /**
     * 根据传进来的数据为控件赋值
     */
    private void initViews() {
        // The key must match the one the list screen puts in its bundle; if the extra is absent
        // the views keep the text the layout gives them.
        readFlowInfoBean = (ReadFlowInfoBean) getIntent().getSerializableExtra("detail");
        if (readFlowInfoBean != null) {
            qfTv.setText(StringHelper.defaultIfBlank(readFlowInfoBean.getQf(), "--"));
            bs1Tv.setText(StringHelper.defaultIfBlank(readFlowInfoBean.getBs1(), "--"));
            bs2Tv.setText(StringHelper.defaultIfBlank(readFlowInfoBean.getBs2(), "--"));
            // sqqf, bqqf, bxf, fzj, ljf, wyj and bqss are shown as amounts through moneyText; the
            // other fields use the "--" fallback without a suffix.
            sqqfTv.setText(moneyText(readFlowInfoBean.getSqqf()));
            bqqfTv.setText(moneyText(readFlowInfoBean.getBqqf()));
            ydjzlTv.setText(StringHelper.defaultIfBlank(readFlowInfoBean.getJzl1(), "--"));
            edjzlTv.setText(StringHelper.defaultIfBlank(readFlowInfoBean.getJzl2(), "--"));
            cbrqTv.setText(StringHelper.defaultIfBlank(readFlowInfoBean.getCbrq(), "--"));
            ydylTv.setText(StringHelper.defaultIfBlank(readFlowInfoBean.getYql1(), "--"));
            edylTv.setText(StringHelper.defaultIfBlank(readFlowInfoBean.getYql2(), "--"));
            sdylTv.setText(StringHelper.defaultIfBlank(readFlowInfoBean.getYql3(), "--"));
            bxfTv.setText(moneyText(readFlowInfoBean.getBxf()));
            fzjTv.setText(moneyText(readFlowInfoBean.getFzj()));
            ljfTv.setText(moneyText(readFlowInfoBean.getLjf()));
            wyjTv.setText(moneyText(readFlowInfoBean.getWyj()));
            bqssTv.setText(moneyText(readFlowInfoBean.getBqss()));
            rkrqsjTv.setText(StringHelper.defaultIfBlank(readFlowInfoBean.getRkrq(), "--"));
        }
    }

    /**
     * Takes Object and calls toString, so it works for any getter type. Null becomes "" and
     * whitespace-only text becomes "--"; otherwise it returns the untrimmed text plus 元. Examples:
     * 12.5 gives "12.5元", null gives "--", "  " gives "--".
     */
    private String moneyText(Object value) {
        String text = value == null ? "" : value.toString();
        return text.trim().length() == 0 ? "--" : text + "元";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.topMenuLeftTv:
            finish();
            break;

        // Clicks from any other view fall through here and are ignored.
        default:
            break;
        }

    }

}
