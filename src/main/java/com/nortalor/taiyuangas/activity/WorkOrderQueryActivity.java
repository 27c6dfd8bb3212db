/*
 * Hosts two tabs of work orders and the entry point for filing a new one. initView creates both
 * fragments once and puts the conduct fragment in the orderList container. The tab clicks in
 * onClick swap that container between the two kept instances and switch the label colours and
 * underline views. The declare action, reachable from both topMenuRightTv and topMenuRightLL,
 * checks the meter list in the application's user info. With no meters, or only meters of type
 * "5", it shows a dialog leading to BindingMeterActivity; otherwise it opens
 * ServiceDeclareTypeActivity.
 */
package com.nortalor.taiyuangas.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.fragment.WorkOrderCompleteFragmemt;
import com.nortalor.taiyuangas.fragment.WorkOrderConductFragment;
import com.nortalor.taiyuangas.utils.view.DialogUtils;

public class WorkOrderQueryActivity extends BaseActivity implements View.OnClickListener {
    private TextView conduct;
    private TextView complete;
    private TextView topMenuRightTv;
    private RelativeLayout topMenuLeftTv;
    private View line_conduct;
    private View line_complete;
    /**
     * Both fragments are created once in initView and reused on every tab switch, so each tab
     * keeps the same instance across switches.
     */
    private WorkOrderCompleteFragmemt completeFragmemt;
    private WorkOrderConductFragment conductFragment;
    private LinearLayout topMenuRightLL;

    /**
     * Created in onCreate; the declare branches need it to show the binding dialog.
     */
    private DialogUtils dialogUtil;

    private void initView() {
        conduct = (TextView) findViewById(R.id.conduct);
        complete = (TextView) findViewById(R.id.complete);
        topMenuRightTv = (TextView) findViewById(R.id.topMenuRightTv);
        topMenuLeftTv = (RelativeLayout) findViewById(R.id.topMenuLeftTv);
        topMenuLeftTv.setOnClickListener(this);
        conduct.setOnClickListener(this);
        complete.setOnClickListener(this);
        topMenuRightTv.setOnClickListener(this);
        // The right header control is labelled as the declare entry.
        topMenuRightTv.setText("申报");
        line_conduct = findViewById(R.id.line_conduct);
        line_complete = findViewById(R.id.line_complete);
        topMenuRightLL = (LinearLayout) findViewById(R.id.topMenuRightLL);
        // The enclosing layout gets the same listener as topMenuRightTv, and its case in onClick
        // repeats the same meter check.
        topMenuRightLL.setOnClickListener(this);
        //设置Fragment
        completeFragmemt = new WorkOrderCompleteFragmemt();
        conductFragment = new WorkOrderConductFragment();
        // The conduct list is shown first; the starting tab colours and underlines come from the
        // layout.
        getSupportFragmentManager().beginTransaction().replace(R.id.orderList, conductFragment).commit();
    }

    //单击点击事件
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; any id not listed falls through with no action.
        switch (v.getId()) {
            case R.id.conduct:
                // The selected tab takes the theme colour and its underline, and the other tab
                // turns gray and loses its underline.
                conduct.setTextColor(ContextCompat.getColor(this, R.color.theme_green_50));
                complete.setTextColor(ContextCompat.getColor(this, R.color.gray300));
                line_conduct.setVisibility(View.VISIBLE);
                line_complete.setVisibility(View.GONE);
                // replace removes whichever fragment is in orderList and adds the chosen instance.
                getSupportFragmentManager().beginTransaction().replace(R.id.orderList, conductFragment).commit();
                break;
            case R.id.complete:
                complete.setTextColor(ContextCompat.getColor(this, R.color.theme_green_50));
                conduct.setTextColor(ContextCompat.getColor(this, R.color.gray300));
                line_complete.setVisibility(View.VISIBLE);
                line_conduct.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().replace(R.id.orderList, completeFragmemt).commit();
                break;
            case R.id.topMenuRightTv:
                // A null or empty meter list means nothing is bound, so the user is offered the
                // binding screen.
                if ((myApplication.getUserRelatedInfo().getMeterInfo() == null) || (myApplication.getUserRelatedInfo().getMeterInfo().size() < 1)) {
                    // Cancel only closes the dialog; confirm closes it and opens
                    // BindingMeterActivity.
                    dialogUtil.showCustomDialog(WorkOrderQueryActivity.this, "还未绑定燃气表，是否去绑表", "取消", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent1 = new Intent(WorkOrderQueryActivity.this, BindingMeterActivity.class);
                            startActivity(intent1);
                        }
                    });
                } else {
                    // Set when any meter has a type other than "5". For example, types "5" and "1"
                    // give true and open the declare screen, while "5" and "5" leave it false and
                    // show the binding dialog.
                    boolean isTrueMeter = false;  //标记是否有真实表
                    for (int i = 0; i < myApplication.getUserRelatedInfo().getMeterInfo().size(); i++) {
                        if (!myApplication.getUserRelatedInfo().getMeterInfo().get(i).getGasmeterType().equals("5")) {
                            isTrueMeter = true;
                        }
                    }
                    // Having only meters of type "5" is treated the same as having none.
                    if (!isTrueMeter) {
                        dialogUtil.showCustomDialog(WorkOrderQueryActivity.this, "还未绑定燃气表，是否去绑表", "取消", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent1 = new Intent(WorkOrderQueryActivity.this, BindingMeterActivity.class);
                                startActivity(intent1);
                            }
                        });
                    } else {
                        // At least one meter of another type lets the user pick a declaration
                        // type.
                        Intent intent = new Intent(this, ServiceDeclareTypeActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.topMenuLeftTv:
                // The back control closes this screen.
                finish();
                break;
            case R.id.topMenuRightLL:
                // Same check and outcomes as the topMenuRightTv case.
                if ((myApplication.getUserRelatedInfo().getMeterInfo() == null) || (myApplication.getUserRelatedInfo().getMeterInfo().size() < 1)) {
                    dialogUtil.showCustomDialog(WorkOrderQueryActivity.this, "还未绑定燃气表，是否去绑表", "取消", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent1 = new Intent(WorkOrderQueryActivity.this, BindingMeterActivity.class);
                            startActivity(intent1);
                        }
                    });
                } else {
                    boolean isTrueMeter = false;  //标记是否有真实表
                    for (int i = 0; i < myApplication.getUserRelatedInfo().getMeterInfo().size(); i++) {
                        if (!myApplication.getUserRelatedInfo().getMeterInfo().get(i).getGasmeterType().equals("5")) {
                            isTrueMeter = true;
                        }
                    }
                    if (!isTrueMeter) {
                        dialogUtil.showCustomDialog(WorkOrderQueryActivity.this, "还未绑定燃气表，是否去绑表", "取消", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent1 = new Intent(WorkOrderQueryActivity.this, BindingMeterActivity.class);
                                startActivity(intent1);
                            }
                        });
                    } else {
                        Intent intent = new Intent(this, ServiceDeclareTypeActivity.class);
                        startActivity(intent);
                    }
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_query);
        setTitle("工单查询");
        // Created before initView so that clicks handled by onClick find it.
        dialogUtil = new DialogUtils();
        initView();
    }
}
