/*
 * Shows one submitted appeal read-only, taken from the Serializable "detail" extra as a
 * UserAppealInfo. onCreate binds the views in findViews and then fills them in initViews; a blank
 * text value is shown as "--". At most one photo URL is put in the grid, and tapping it opens
 * ImagePreviewActivity at that index. The reply section appears only when getHFZY is non-blank,
 * and the address row only when getDZ is non-blank.
 */
package com.nortalor.taiyuangas.activity.gas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.activity.ImagePreviewActivity;
import com.nortalor.taiyuangas.adapter.PhotosAdapter;
import com.nortalor.taiyuangas.pojo.UserAppealInfo;
import com.nortalor.taiyuangas.utils.StringHelper;
import com.nortalor.taiyuangas.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息详情
 */
public class ExchangeMsgDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView HFRQ;
    private TextView FL;
    private TextView HFZY;
    private TextView HFZW;
    private TextView SJH;
    private TextView TJRQ;
    private TextView FWDZ;
    private TextView FWDH;
    private TextView BT;
    private LinearLayout picLayout;
    private LinearLayout addressLL;
    private TextView ZW;
    private MyGridView gridView;
    /**
     * The same list backs the grid adapter and is handed to the preview screen, so both see the
     * same entries.
     */
    private List<String> urlString;
    private PhotosAdapter adapter;
    private TextView addressTv;
    private UserAppealInfo chargeDetail;
    private View addressLineView;
    private LinearLayout replyLayout;

    /**
     * Must run before initViews, because the list and adapter that initViews fills are created
     * here.
     */
    private void findViews() {
        HFRQ = (TextView) findViewById(R.id.HFRQ);
        FL = (TextView) findViewById(R.id.FL);
        HFZY = (TextView) findViewById(R.id.HFZY);
        HFZW = (TextView) findViewById(R.id.HFZW);
        SJH = (TextView) findViewById(R.id.SJH);
        TJRQ = (TextView) findViewById(R.id.TJRQ);
        FWDH = (TextView) findViewById(R.id.FWDH);
        FWDZ = (TextView) findViewById(R.id.FWDZ);
        BT = (TextView) findViewById(R.id.BT);
        addressTv = (TextView) findViewById(R.id.address_tv);
        addressLineView = findViewById(R.id.address_line);
        addressLL = (LinearLayout) findViewById(R.id.address_ll);
        picLayout = (LinearLayout) findViewById(R.id.pic_layout);
        replyLayout = (LinearLayout) findViewById(R.id.replyLayout);

        ZW = (TextView) findViewById(R.id.ZW);
        gridView = (MyGridView) findViewById(R.id.gridView);
        urlString = new ArrayList<String>();
        adapter = new PhotosAdapter(urlString, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Use Bundle receive data
                Intent intent = new Intent(ExchangeMsgDetailActivity.this, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                // The cast works because urlString is always created as an ArrayList in this
                // method.
                bundle.putStringArrayList("urlString", (ArrayList<String>) urlString);
                bundle.putInt("index", position);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    private void initViews() {
        // With no "detail" extra, every view keeps its layout defaults.
        chargeDetail = (UserAppealInfo) getIntent().getSerializableExtra("detail");
        if (chargeDetail != null) {
            String fl = StringHelper.defaultIfBlank(chargeDetail.getFL(), "--");
            // Reverses the mapping made at submit time; for example, a stored "报警" is shown as
            // "改管", while "投诉" is shown unchanged.
            FL.setText("报警".equals(fl) ? "改管" : fl);
            SJH.setText(StringHelper.defaultIfBlank(chargeDetail.getSJH(), "--"));
            TJRQ.setText(StringHelper.defaultIfBlank(chargeDetail.getTJRQ(), "--"));
            // Four tab characters are prepended as an indent, as also done for ZW and the address
            // text.
            BT.setText("\t\t\t\t" + StringHelper.defaultIfBlank(chargeDetail.getBT(), "--"));
            ZW.setText("\t\t\t\t" + StringHelper.defaultIfBlank(chargeDetail.getZW(), "--"));
            // Only a single URL is ever added, so the grid holds either zero or one photo.
            if (!StringHelper.isBlank(chargeDetail.getTPURI())) {
                urlString.add(chargeDetail.getTPURI());
                adapter.notifyDataSetChanged();
            }
            // The photo section is hidden when no URL was added.
            picLayout.setVisibility(urlString != null && urlString.size() > 0 ? View.VISIBLE : View.GONE);

            // The reply fields are filled only when getHFZY is non-blank; otherwise the whole
            // reply layout is hidden.
            if (StringHelper.isBlank(chargeDetail.getHFZY())) {
                replyLayout.setVisibility(View.GONE);
            } else {
                FWDZ.setText(StringHelper.defaultIfBlank(chargeDetail.getFWDZ(), "--"));
                FWDH.setText(StringHelper.defaultIfBlank(chargeDetail.getFWDH(), "--"));
                HFRQ.setText(StringHelper.defaultIfBlank(chargeDetail.getHFRQ(), "--"));
                // The blank_str resource is used as a format string with the reply text as its
                // single argument.
                HFZW.setText(String.format(getResources().getString(R.string.blank_str), StringHelper.defaultIfBlank(chargeDetail.getHFZW(), "--")));
                HFZY.setText(String.format(getResources().getString(R.string.blank_str), StringHelper.defaultIfBlank(chargeDetail.getHFZY(), "--")));
                replyLayout.setVisibility(View.VISIBLE);
            }

            // The address row and its divider line are shown or hidden together, based on getDZ.
            if (StringHelper.isBlank(chargeDetail.getDZ())) {
                addressLL.setVisibility(View.GONE);
                addressLineView.setVisibility(View.GONE);
            } else {
                addressLL.setVisibility(View.VISIBLE);
                addressLineView.setVisibility(View.VISIBLE);
                // Unlike the other fields, the address is trimmed and has no "--" fallback, since
                // this branch runs only when the value is non-blank.
                addressTv.setText("\t\t\t\t" + StringHelper.trimmedOrEmpty(chargeDetail.getDZ()));
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topMenuLeftTv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_msg_detail);
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
        setTitle(getString(R.string.exchange_msg_detail));
        findViews();
        initViews();
    }

}
