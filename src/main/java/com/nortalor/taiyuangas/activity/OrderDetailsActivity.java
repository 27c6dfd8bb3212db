/*
 * Shows the details of one gas transaction. onCreate reads the batch number, business code and
 * write-card flag from the launching Intent, binds the views, and picks a meter icon and labels
 * from the business type before calling getGasOrderDetails. That method posts both codes to the
 * transaction-detail endpoint, and the callback passes the JSON to handlerGasTransactionDetail,
 * which fills the rows, toggles optional rows and sets the status text and colour of the pay view.
 * A receiver registered in onCreate finishes the screen when a fixed action is broadcast. The
 * isRegister flag, shared by the receiver and onDestroy, makes sure it is unregistered only once.
 */
package com.nortalor.taiyuangas.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.enums.BizTypeEnum;
import com.nortalor.taiyuangas.enums.PayTypeEnum;
import com.nortalor.taiyuangas.pojo.BusinessDataPojo;
import com.nortalor.taiyuangas.pojo.BuyGasOrIotRechargePojo;
import com.nortalor.taiyuangas.pojo.UserTransactionDetailsPojo;
import com.nortalor.taiyuangas.utils.StringHelper;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.view.CircleHeaderImageView;
import com.nortalor.taiyuangas.view.RiseNumberTextView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout top_menu_left_tv;// 页面的左上返回键
    private TextView name;
    private TextView businessId;
    private TextView businessNo;
    private RiseNumberTextView businessMoney;
    private TextView deductionMoneyText;
    private TextView gasAmountTv;
    private TextView orderDetailCompany;
    private TextView orderDetailDescribe;
    private TextView payWay;
    private TextView businessType;
    private TextView businessTime;
    private TextView orderId;
    private TextView pay;
    private TextView companyName;
    private TextView buyCodeTv;
    private TableRow buyCodeRow;//购电码
    private TableRow paymentLL;//垫付款
    private TableRow gasAmountTR;//购气量

    /**
     * Both come from Intent extras and are sent unchanged as request parameters; the batch number
     * is also shown in orderId and saved to the "STATE" preferences at the end of onCreate.
     */
    private String transactionBatchNum;
    private String businessCode;
    private CircleHeaderImageView gascompanyIcon, businessIv;
    private UserTransactionDetailsPojo userTransactionDetailsPojo;
    private BuyGasOrIotRechargePojo buyGasOrIotRechargePojo;
    private BusinessDataPojo businessDataPojo;
    private BizTypeEnum bizTypeEnum;
    private TableRow payTypeRow;//支付方式
    private TextView paymentType;//支付方式
    private TableRow garbageRow;// 其他费用
    private TableRow company;
    private TableRow gasRow;
    private TableRow repairRow;
    private TableRow payNumberRow;

    private String meterNo;
    //是否为IC表
    private boolean isICMeter = false;
    //是否为服务器端返回了要展示的状态文字
    private boolean isHasStatusDescript = false;
    /**
     * Read from the "is2Write" extra, defaulting to false; when true, a write-card dialog follows
     * a successful detail load.
     */
    private boolean istoWrite;
    //用来注册的广播
    private OrderDetailsFinishReceiver orderDetailsFinishReceiver;
    //标记是否已经注册了广播，如果已经注册，推出时就需要取消注册，否则会报错
    private boolean isRegister;

    /**
     * Set to this in onCreate; the receiver finishes the activity through this reference.
     */
    public OrderDetailsActivity instance = null;

    private final String TAG = getClass().getSimpleName().toString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        setTitle(getString(R.string.orderDetail));
        instance = this;
        //初始化广播
        orderDetailsFinishReceiver = new OrderDetailsFinishReceiver();
        //注册意图过滤器
        IntentFilter intentFilter = new IntentFilter();
        // This action string must match the one checked in OrderDetailsFinishReceiver.onReceive,
        // or the receiver will never finish the screen.
        intentFilter.addAction("cn.example.action.broadcast");
        registerReceiver(orderDetailsFinishReceiver, intentFilter);
        // Set right after registering, so that whichever of onReceive or onDestroy runs first
        // unregisters and the other skips.
        isRegister = true;
        transactionBatchNum = this.getIntent().getStringExtra("transactionBatchNum");
        businessCode = this.getIntent().getStringExtra("businessCode");
        istoWrite = this.getIntent().getBooleanExtra("is2Write", false);
        businessIv = (CircleHeaderImageView) findViewById(R.id.businessPic);
        top_menu_left_tv = (RelativeLayout) this.findViewById(R.id.topMenuLeftTv);

        gasAmountTR = (TableRow) findViewById(R.id.buyGasTr);
        gasAmountTv = (TextView) findViewById(R.id.buyGasTv);

        name = (TextView) findViewById(R.id.name);
        businessId = (TextView) findViewById(R.id.businessId);
        businessNo = (TextView) findViewById(R.id.businessNo);
        businessMoney = (RiseNumberTextView) findViewById(R.id.businessMoney);
        deductionMoneyText = (TextView) findViewById(R.id.deductionMoneyText);
        orderDetailCompany = (TextView) findViewById(R.id.orderDetailCompany);
        //支付信息相关layout
        payTypeRow = (TableRow) findViewById(R.id.payTypeRow);
        garbageRow = (TableRow) findViewById(R.id.garbageRow);//垃圾费
        buyCodeRow = (TableRow) findViewById(R.id.buyCodeTr);//购电码
        repairRow = (TableRow) findViewById(R.id.repairRow);//维修费
        company = (TableRow) findViewById(R.id.company);
        gasRow = (TableRow) findViewById(R.id.gasRow);
        payNumberRow = (TableRow) findViewById(R.id.payNumberRow);
        orderDetailDescribe = (TextView) findViewById(R.id.orderDetailDescribe);
        payWay = (TextView) findViewById(R.id.payWay);
        businessType = (TextView) findViewById(R.id.businessType);
        businessTime = (TextView) findViewById(R.id.businessTime);
        orderId = (TextView) findViewById(R.id.orderId);
        orderId.setText(transactionBatchNum);
        pay = (TextView) findViewById(R.id.pay);
        companyName = (TextView) findViewById(R.id.companyName);
        gascompanyIcon = (CircleHeaderImageView) findViewById(R.id.gasCompanyIcon);
        buyCodeTv = (TextView) findViewById(R.id.buyCodeTv);
        paymentType = (TextView) findViewById(R.id.paymentType);// 垫付款
        paymentLL = (TableRow) findViewById(R.id.paymentLL);// 垫付款
        top_menu_left_tv.setOnClickListener(this);
        // The business type decides the icon, the labels and whether details are loaded at all;
        // the IC and default branches make no request, so only the order id from the Intent is
        // shown.
        bizTypeEnum = BizTypeEnum.ofBizCode(businessCode);
        switch (bizTypeEnum) {
            case ESLINKIC_IC:
                // isICMeter is read only in status 3 of the detail handler, where it picks the
                // green theme colour instead of gray.
                isICMeter = true;
                businessIv.setImageResource(R.mipmap.ic_icon);
                orderDetailDescribe.setText(getResources().getString(R.string.orderDetailDescribe));
                orderDetailCompany.setText(getResources().getString(R.string.orderDetailGasCompany));
                // 操作交易详情
                getGasOrderDetails();
                break;
            case IC:
                break;
            case ESLINKIC_MEC:
                isICMeter = false;
                businessIv.setImageResource(R.mipmap.mechanical_meter);
                orderDetailDescribe.setText(getResources().getString(R.string.orderDetailDescribe));
                orderDetailCompany.setText(getResources().getString(R.string.orderDetailGasCompany));
                // 机械表的处理是一样的
                getGasOrderDetails();
                break;
            case ESLINK_CODE:
                businessIv.setImageResource(R.mipmap.code_meter_icon);
                orderDetailDescribe.setText(getResources().getString(R.string.orderDetailDescribe));
                orderDetailCompany.setText(getResources().getString(R.string.orderDetailGasCompany));
                getGasOrderDetails();
                break;
            // The IoT branch keeps the layout's own describe and company texts but, like
            // ESLINKIC_IC, marks the meter as IC for the status-3 colour.
            case ESLINK_IOT:// 物联网表
                businessIv.setImageResource(R.mipmap.things_icon);
                isICMeter = true;
                getGasOrderDetails();
                break;
            default:
                break;
        }
        //记录当前订单的交易批次号
        getSharedPreferences("STATE", Context.MODE_PRIVATE)
                .edit().putString("transactionBatchNum", transactionBatchNum).commit();
    }

    /**
     * Dismisses the progress dialog first, so it closes on both the success and the error branch.
     * Only responseCode "100000" counts as success; a missing code becomes "" and falls through to
     * the server message dialog.
     */
    private void handlerGasTransactionDetail(Object obj) {
        // 交易详情
        dismissProgerssDialog();
        JSONObject responseJo = (JSONObject) obj;
        String responseCode = responseJo.get("responseCode") == null ? "" : responseJo
                .get("responseCode").toString();
        if ("100000".equals(responseCode)) {
            JSONObject jo = (JSONObject) responseJo.get("result");
            userTransactionDetailsPojo = JSON.toJavaObject(jo,
                    UserTransactionDetailsPojo.class);
            // The nested "businessDate" object is parsed a second time into the purchase pojo,
            // which supplies the meter, amount and buy-code fields; the jo variable is reused for
            // it.
            jo = (JSONObject) jo.get("businessDate");
            buyGasOrIotRechargePojo = JSON.toJavaObject(jo,
                    BuyGasOrIotRechargePojo.class);
            // An empty meter nickname falls back to the logged-in user's name.
            if (TextUtils.isEmpty(buyGasOrIotRechargePojo.getMeterNickName()))
                name.setText(App.getInstance().getUserRelatedInfo().getUserName());
            else
                name.setText(buyGasOrIotRechargePojo.getMeterNickName());
            // 判断气量
            if (!TextUtils.isEmpty(buyGasOrIotRechargePojo.getPurchaseGas())) {
                // The purchased gas row is shown with the unit 方 only when the value is non-empty,
                // and is otherwise hidden.
                gasAmountTv.setText(StringHelper.stripFraction(buyGasOrIotRechargePojo.getPurchaseGas())
                        + "方");
                gasAmountTR.setVisibility(View.VISIBLE);
            } else {
                gasAmountTR.setVisibility(View.GONE);
            }
            businessId.setText("户号：" + buyGasOrIotRechargePojo.getArchivesCode());
            // The animation target, duration and start are applied in this order, so the duration
            // must be set before start() for the 500 ms count-up to apply.
            businessMoney.withNumber("", buyGasOrIotRechargePojo.getAmount(), "", 2);
            businessMoney.setDuration(500);
            businessMoney.start();
            businessNo.setText("表号：" + buyGasOrIotRechargePojo.getMeterNo());
            //***********垫款 控制*******************
            if ("1".equals(userTransactionDetailsPojo.getDeductionFlag())) {
                paymentType.setText("余额支付");
                paymentLL.setVisibility(View.VISIBLE);
            } else {
                paymentLL.setVisibility(View.GONE);
            }
            // 设置有关用户燃气公司的信息
            companyName.setText(userTransactionDetailsPojo.getTransactionObjectDescribe());
            //判断购电码是否为空
            if (TextUtils.isEmpty(buyGasOrIotRechargePojo.getBuyCode())) {
                //购电码为空不显示layout
                buyCodeRow.setVisibility(View.GONE);
            } else {
                //购电码不为空，显示layout，将购电码显示到控件上
                buyCodeRow.setVisibility(View.VISIBLE);
                //业务数据中的购电码
                buyCodeTv.setText(buyGasOrIotRechargePojo.getBuyCode());
            }

            // The company logo is loaded only when a URL is present. Otherwise the icon keeps its
            // layout image; while loading or on failure, the gascompany image is shown.
            String imgUrl = userTransactionDetailsPojo.getLogo();
            if (!TextUtils.isEmpty(imgUrl)) {
                Picasso.with(OrderDetailsActivity.this).load(imgUrl)
                        .placeholder(R.mipmap.gascompany).error(R.mipmap.gascompany) // 加载图片时的图片资源
                        .into(gascompanyIcon);
            }
            // The garbage, repair and gas fee rows are always hidden on this path.
            isNeedShowOtherFee(false);
            String payType = userTransactionDetailsPojo.getPayType();
            // 根据支付方式显示
            if (!TextUtils.isEmpty(payType)) {
                payTypeRow.setVisibility(View.VISIBLE);//支付方式
                // Pay codes map to fixed labels; EPAY hides the row entirely, and any unrecognised
                // non-empty code shows 未知.
                if (PayTypeEnum.ALI.getCode().equals(payType)) {
                    payWay.setText("支付宝支付");
                } else if (PayTypeEnum.WX.getCode().equals(payType)) {
                    payWay.setText("微信支付");
                } else if (PayTypeEnum.LL.getCode().equals(payType)) {
                    payWay.setText("连连支付");
                } else if (PayTypeEnum.EPAY.getCode().equals(payType)) {
                    payTypeRow.setVisibility(View.GONE);//支付方式
                } else {
                    payWay.setText("未知");
                }
            } else {
                payTypeRow.setVisibility(View.GONE);//支付方式
            }
            businessType.setText(userTransactionDetailsPojo.getTransactionDescribe());
            businessTime.setText(userTransactionDetailsPojo.getLastModifyTime());
            /** 交易状态 0=待付款(立即付款) 1=交易完成   2=已取消 3=待充值(充值中) 4:退款中5:已退款 **/
            int transactionStatus = userTransactionDetailsPojo.getTransactionStatus();
            String statusDescript = userTransactionDetailsPojo.getStatusDescript();
            // 判断服务器是否返回状态描述文字，如果有则优先显示
            if (!TextUtils.isEmpty(statusDescript)) {
                if (statusDescript.equals("待付款")) {
                    // 机械表特殊处理
                    if (bizTypeEnum == BizTypeEnum.ESLINKIC_MEC) {
                        pay.setText("立即缴费");
                        pay.setTextColor(ContextCompat.getColor(this, R.color.gray300));
                        pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showToast("账单信息可能有变，请重新查询缴费！");
                            }
                        });
                    } else if (bizTypeEnum == BizTypeEnum.ESLINKIC_IC || bizTypeEnum == BizTypeEnum.IC) {
                        pay.setText("立即付款");
                        pay.setTextColor(ContextCompat.getColor(this, R.color.gray300));
                    } else {
                        pay.setText("立即付款");
                    }
                } else if (statusDescript.equals("待写卡")) {
                    pay.setText("立即写卡");
                } else {
                    pay.setText(statusDescript);
                }
                isHasStatusDescript = true;
            } else {
                isHasStatusDescript = false;
            }
            // The server status code sets the colour, plus default text when the server sent none.
            // Codes not listed here leave pay's text and colour as set above.
            switch (transactionStatus) {
                case 0: // 待付款(立即付款)
                    if (!isHasStatusDescript) {
                        this.pay.setText("立即付款");
                        pay.setTextColor(ContextCompat.getColor(this, R.color.gray300));
                    } else {
                        pay.setTextColor(ContextCompat.getColor(this, R.color.gray300));
                    }
                    break;

                case 1: // 交易完成
                    if (!isHasStatusDescript) {
                        this.pay.setText("交易完成");
                        pay.setTextColor(ContextCompat.getColor(this, R.color.gray300));
                    } else {
                        pay.setTextColor(ContextCompat.getColor(this, R.color.gray300));
                    }
                    break;

                case 2: // 已取消
                    if (!isHasStatusDescript) {
                        this.pay.setText("交易取消");
                        pay.setTextColor(ContextCompat.getColor(this, R.color.gray300));
                    } else {
                        pay.setTextColor(ContextCompat.getColor(this, R.color.gray300));
                    }
                    break;

                // Status 3 (charging): IC-type meters (ESLINKIC_IC, ESLINK_IOT) get the green
                // theme colour and keep whatever text is already there. Other meters turn gray and
                // show "充值中" only if no server text was given.
                case 3: // 充值中
                    if (isICMeter) {
                        this.pay.setTextColor(ContextCompat.getColor(this, R.color.theme_green_50));//ic表需要改变文字颜色
                    } else {
                        pay.setTextColor(ContextCompat.getColor(this, R.color.gray300));
                        if (!isHasStatusDescript) {
                            this.pay.setText("充值中");
                        }
                    }
                    break;
                case 4://退款中

                    if (!isHasStatusDescript) {
                        this.pay.setText("退款中");
                        pay.setTextColor(ContextCompat.getColor(this, R.color.gray300));
                    } else {
                        pay.setTextColor(ContextCompat.getColor(this, R.color.gray300));
                    }
                    break;

                case 5: // 已退款
                    if (!isHasStatusDescript) {
                        this.pay.setText("已退款");
                        pay.setTextColor(ContextCompat.getColor(this, R.color.gray300));
                    } else {
                        pay.setTextColor(ContextCompat.getColor(this, R.color.gray300));
                    }
                    break;
                // Status -2 is always gray; "付款中" is used only without server text.
                case -2:
                    if (!isHasStatusDescript)
                        this.pay.setText("付款中");//付款中
                    pay.setTextColor(ContextCompat.getColor(this, R.color.gray300));
                    break;
            }

            // Both dialog buttons only dismiss it; no write-card step runs from here.
            if (istoWrite) {// 弹窗提示用户写卡
                showDoubleAlertDialog("该订单未写卡，是否立即写卡？", "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
            }
        } else {
            // Failed responses show the server's message field in a single-button dialog.
            showAlertSingleDialog(responseJo.getString("message"),
                    false);
        }
    }

    /**
     * 判断是否显示其他 费用 true 显示
     *
     * @param show
     */
    private void isNeedShowOtherFee(boolean show) {
        // The three other-fee rows are always shown or hidden together.
        if (show) {
            garbageRow.setVisibility(View.VISIBLE);
            repairRow.setVisibility(View.VISIBLE);
            gasRow.setVisibility(View.VISIBLE);
        } else {
            garbageRow.setVisibility(View.GONE);
            repairRow.setVisibility(View.GONE);
            gasRow.setVisibility(View.GONE);
        }
    }

    private void toWrite() {
    }

    /**
     * Sends the batch number and business code with a loading dialog. The dialog is closed by
     * handlerGasTransactionDetail on response, or in onException together with a generic error
     * toast.
     */
    public void getGasOrderDetails() {
        // BEGIN 交易详情
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("transactionBatchNum", transactionBatchNum);
        paramMap.put("businessCode", businessCode);
        showProgressDialog(getString(R.string.common_loading));
        HttpUtil.post("transaction/transactionDetail", paramMap,
                new HttpUtil.JsonCallback() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Responses are handed on only for the four gas business types, which are
                        // the only ones whose onCreate branch calls this method.
                        if (bizTypeEnum == BizTypeEnum.ESLINKIC_IC
                                || bizTypeEnum == BizTypeEnum.ESLINKIC_MEC
                                || bizTypeEnum == BizTypeEnum.ESLINK_CODE
                                || bizTypeEnum == BizTypeEnum.ESLINK_IOT) {
                            handlerGasTransactionDetail(response);
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        dismissProgerssDialog();
                        showCommonErrToast();
                    }
                });
        // END 交易详情
    }


    @Override
    public void onClick(View v) {
        // Only the top-left back area is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.topMenuLeftTv:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 结束本Activity的广播接收类
     */
    public class OrderDetailsFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears isRegister and unregisters itself before finishing, so onDestroy sees the
            // flag false and does not unregister a second time.
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && action.equals("cn.example.action.broadcast")) {
                    isRegister = false;
                    unregisterReceiver(this);
                    instance.finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both checks are needed: the receiver may already have unregistered itself in onReceive.
        if (orderDetailsFinishReceiver != null && isRegister) {
            isRegister = false;
            unregisterReceiver(orderDetailsFinishReceiver);
        }
    }
}
