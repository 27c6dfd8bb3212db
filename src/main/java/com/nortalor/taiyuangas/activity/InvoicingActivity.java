/*
 * Collects invoice details for one paid item and submits an electronic invoice request. onCreate
 * reads the ToInvoicedItem extra and shows its fee detail and amount. It then fetches the user's
 * saved titles and pre-fills the form from the first one. The extras (notes, bank and account,
 * address and phone) live in activity fields shared by showTitleInfo, the InvoicingMoreActivity
 * result and the request, and child screens return through onActivityResult. submit validates the
 * form and shows a confirmation dialog; confirming posts the request, then a success alert leads
 * to the invoice detail screen and this screen finishes.
 */
package com.nortalor.taiyuangas.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.InvoiceHistory;
import com.nortalor.taiyuangas.pojo.TitleInfo;
import com.nortalor.taiyuangas.pojo.ToInvoicedItem;
import com.nortalor.taiyuangas.utils.EmailValidator;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.view.dialog.EnsureInvoiceInfoDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoicingActivity extends BaseActivity {

    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.chooseTitle)
    ImageView chooseTitle;
    @BindView(R.id.invoicing_more_tv)
    TextView invoicing_more_tv;
    @BindView(R.id.titleGroup)
    RadioGroup radioGroup;
    @BindView(R.id.invoiceMoreLl)
    LinearLayout invoiceMoreLl;
    @BindView(R.id.invoicing_tax_id_ll)
    LinearLayout taxIdLl;
    @BindView(R.id.invoicing_title)
    EditText titleEt;
    @BindView(R.id.invoicing_tax_id_et)
    EditText taxIdEt;
    @BindView(R.id.invoicing_email_et)
    EditText emailEt;
    @BindView(R.id.invoicing_fee_detail)
    TextView feeDatailTv;
    @BindView(R.id.invoicing_pay_money)
    TextView payMoneyTv;
    @BindView(R.id.companyTitle)
    RadioButton companyTitleRb;
    @BindView(R.id.personalTitle)
    RadioButton personalTitleRb;
    /**
     * Request codes that let onActivityResult tell the extra-info result apart from the title
     * result; they only need to differ from each other.
     */
    private int REQUEST_CODE_MORE_INFO = 1111;
    private int REQUEST_CODE_CHOOSTE_TITLE = 2222;
    private EnsureInvoiceInfoDialog ensureInvoiceInfoDialog;
    private String invoiceType;
    private String notes;
    private String bankAndNumber;
    private String addressAndNumber;
    /**
     * Item being invoiced, read from the launching intent in onCreate. Its pay record id is sent
     * as ddh, and initViews and the confirm listener dereference it, so the launcher must supply
     * it.
     */
    private ToInvoicedItem toInvoicedItem;
    /**
     * Number of saved titles from the last successful query. It is only set when the list is
     * non-empty, so it stays 0 for a user with none, and selectTitle then opens the add screen
     * instead of the chooser.
     */
    private int titleInfosCount = 0;
    /**
     * Id of the title last applied to the form, passed to the chooser; -1 means none has been
     * applied.
     */
    private Long seletedTitleId = -1L;

    /**
     * No id is given here; the generated binding attaches this method to the topMenuLeftTv view.
     */
    @OnClick
    void backClick() {
        onBackPressed();
    }

    /**
     * Posts the user id, and on response code 100000 parses the result array and applies its first
     * entry. An empty or null list passes null to showTitleInfo, which then only refreshes the
     * extras label. Other codes show the server message, and exceptions are only printed.
     */
    private void getTitles() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", App.getInstance().getUserRelatedInfo().getUserId());
        HttpUtil.post("invoice/queryUserInvoiceList ", params, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.getString("responseCode").equals("100000")) {
                    List<TitleInfo> listTitleInfos = JSON.parseArray(response.getString("result"), TitleInfo.class);
                    TitleInfo titleInfo = null;
                    if (listTitleInfos != null && listTitleInfos.size() > 0) {
                        titleInfo = listTitleInfos.get(0);
                        titleInfosCount = listTitleInfos.size();
                    }
                    showTitleInfo(titleInfo);
                } else {
                    showToast(response.getString("message"));
                }
            }

            @Override
            public void onException(Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void initViews() {
        // Switching the title type toggles the company-only rows and clears both the title and the
        // tax id, so values typed for one type don't carry over to the other.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.companyTitle:
                        setCompanySelect();
                        break;
                    case R.id.personalTitle:
                        setPersonSelect();
                        break;
                }
                taxIdEt.setText("");
                titleEt.setText("");
            }
        });

        feeDatailTv.setText(toInvoicedItem.getFeeDetais());
        payMoneyTv.setText(toInvoicedItem.getPayMoney());
    }

    /**
     * Company titles need a tax id and may carry extras, so both rows are shown; setPersonSelect
     * hides them.
     */
    private void setCompanySelect() {
        taxIdLl.setVisibility(View.VISIBLE);
        invoiceMoreLl.setVisibility(View.VISIBLE);
        invoiceType = "公司";
    }

    private void setPersonSelect() {
        taxIdLl.setVisibility(View.GONE);
        invoiceMoreLl.setVisibility(View.GONE);
        invoiceType = "个人";
    }

    @OnClick
    void moreInfo() {
        // Passes the current extras so the child screen shows them for editing; its result
        // replaces all three in onActivityResult.
        Intent intent = new Intent(getApplicationContext(), InvoicingMoreActivity.class);
        intent.putExtra("notes", notes);
        intent.putExtra("bankAndNumber", bankAndNumber);
        intent.putExtra("addressAndNumber", addressAndNumber);
        startActivityForResult(intent, REQUEST_CODE_MORE_INFO);
    }

    /**
     * Counts the non-empty extras and shows the count in red. For example, notes and bank filled
     * give 已填写2项, and with none filled the gray hint returns.
     */
    private void showNotesState() {
        int notesNum = 0;
        if (!TextUtils.isEmpty(notes)) notesNum++;
        if (!TextUtils.isEmpty(bankAndNumber)) notesNum++;
        if (!TextUtils.isEmpty(addressAndNumber)) notesNum++;
        if (notesNum > 0) {
            invoicing_more_tv.setText(String.format("已填写%d项", notesNum));
            invoicing_more_tv.setTextColor(getResources().getColor(R.color.red200));
        } else {
            invoicing_more_tv.setText("填写购买方、备注、收款人等");
            invoicing_more_tv.setTextColor(getResources().getColor(R.color.gray300));
        }
    }

    private void showTitleInfo(TitleInfo titleInfo) {
        if (titleInfo != null) {
            // The radio button is checked before the texts are set because the change listener
            // clears both fields; setting the texts first would wipe them. Type "0" maps to
            // personal and any other value to company.
            if (titleInfo.getInvoiceType().equals("0")) {//个人
                personalTitleRb.setChecked(true);
            } else {
                companyTitleRb.setChecked(true);
            }
            seletedTitleId = titleInfo.getId();
            taxIdEt.setText(titleInfo.getTaxNo());
            titleEt.setText(titleInfo.getInvoiceName());
            // Joins the bank name and account with a space: name A and account 123 give "A 123",
            // and an account alone gives " 123". If both are empty, the previous bankAndNumber is
            // kept rather than cleared; address and phone below follow the same rule.
            String bankAndNumber1 = "";
            if (!TextUtils.isEmpty(titleInfo.getBankName())) {
                bankAndNumber1 = titleInfo.getBankName();
            }
            if (!TextUtils.isEmpty(titleInfo.getBankAcct())) {
                bankAndNumber1 = bankAndNumber1 + " " + titleInfo.getBankAcct();
            }

            String address1 = "";
            if (!TextUtils.isEmpty(titleInfo.getAddress())) {
                address1 = titleInfo.getAddress();
            }
            if (!TextUtils.isEmpty(titleInfo.getPhone())) {
                address1 = address1 + " " + titleInfo.getPhone();
            }

            bankAndNumber = TextUtils.isEmpty(bankAndNumber1) ? bankAndNumber : bankAndNumber1;
            addressAndNumber = TextUtils.isEmpty(address1) ? addressAndNumber : address1;
        }
        showNotesState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing. The extras result overwrites all three fields, even
        // with empty strings, while a chosen title goes through showTitleInfo.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_MORE_INFO) {
                Bundle bundle = data.getExtras();
                notes = bundle.getString("notes");
                bankAndNumber = bundle.getString("bankAndNumber");
                addressAndNumber = bundle.getString("addressAndNumber");
                showNotesState();
            } else if (requestCode == REQUEST_CODE_CHOOSTE_TITLE) {
                showTitleInfo((TitleInfo) data.getSerializableExtra("titleInfo"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicing);
        ButterKnife.bind(this);
        setTitle("北辰能源开票");
        // The item must be read before initViews, which displays its fee detail and amount.
        // getTitles runs last because its callback writes into the bound views.
        toInvoicedItem = (ToInvoicedItem) getIntent().getSerializableExtra("ToInvoicedItem");
        initViews();
        getTitles();
    }

    @OnClick
    void selectTitle() {
        Intent intent = null;
        // With no saved titles the add screen opens; otherwise the chooser gets the current id.
        // Both return through the same request code.
        if (titleInfosCount == 0) {
            intent = new Intent(getApplicationContext(), InvoiceTitleAddActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), InvoiceChooseTitleActivity.class);
            intent.putExtra("seletedTitleId", seletedTitleId);
        }
        startActivityForResult(intent, REQUEST_CODE_CHOOSTE_TITLE);
    }

    @OnClick
    void submit() {
        // Checks run in order and stop at the first failure: the title is required, an email is
        // optional but must pass EmailValidator if given, and company titles need a trimmed tax id
        // of exactly 15, 18 or 20 characters (a 17-character id is rejected). Nothing is sent
        // here; only the dialog's confirm button sends the request.
        boolean isTypeCompany = companyTitleRb.isChecked();
        if (TextUtils.isEmpty(titleEt.getText().toString().trim())) {
            showToast("请输入发票抬头");
            return;
        }

        String email = emailEt.getText().toString().trim();
        if (!TextUtils.isEmpty(email)) {
            if (!EmailValidator.isValid(email)) {
                showToast("请输入正确的邮箱地址");
                return;
            }
        }

        if (isTypeCompany) {
            String taxId = taxIdEt.getText().toString().trim();
            if (TextUtils.isEmpty(taxId)) {
                showToast("请输入纳税人识别号");
                return;
            } else {
                int length = taxId.length();
                if (length != 15 && length != 18 && length != 20) {
                    showToast(getString(R.string.tax_id_promt));
                    return;
                }
            }
        }

        // The dialog only displays these values; the confirm listener re-reads the fields when
        // clicked.
        EnsureInvoiceInfoDialog.Builder builder = new EnsureInvoiceInfoDialog.Builder(this);
        builder.setYesClick(yesClickListener);
        builder.setCancelClick(cancelClickListener);
        builder.setAddressAndNumber(addressAndNumber);
        builder.setBankAndNumber(bankAndNumber);
        builder.setInvoiceType("电子发票");
        builder.setTitle(titleEt.getText().toString().trim());
        builder.setTaxId(taxIdEt.getText().toString().trim());
        builder.setEmail(emailEt.getText().toString().trim());
        builder.setNotes(notes);

        ensureInvoiceInfoDialog = builder.create();
        ensureInvoiceInfoDialog.show();
    }

    /**
     * Reads the form again at confirm time and maps it onto the request keys: title to gmfmc, tax
     * id to gmfnsrsbh, address and phone to gmfdzdh, bank and account to gmfyhzh, notes to bz. A
     * progress dialog covers the call and is dismissed on both response and exception.
     */
    private View.OnClickListener yesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ensureInvoiceInfoDialog != null && ensureInvoiceInfoDialog.isShowing()) {
                ensureInvoiceInfoDialog.dismiss();
            }
            String ddh = toInvoicedItem.getPayRecordId();
            String email = emailEt.getText().toString().trim();
            String gmfmc = titleEt.getText().toString().trim();
            String gmfnsrsbh = taxIdEt.getText().toString().trim();
            Map<String, String> params = new HashMap<>();
            params.put("channelType", "App");
            params.put("ddh", ddh);
            params.put("email", email);
            params.put("gmfdzdh", addressAndNumber);
            params.put("gmfmc", gmfmc);
            params.put("gmfnsrsbh", gmfnsrsbh);
            params.put("bz", notes);
            params.put("gmfyhzh", bankAndNumber);
            params.put("merchantCode", "YOUR_MERCHANT_CODE");
            showProgressDialog("加载中...");
            HttpUtil.post("invoice/makeInvoice", params, new HttpUtil.JsonCallback() {
                @Override
                public void onResponse(JSONObject response) {
                    dismissProgerssDialog();
                    if (response.getString("responseCode").equals("100000")) {
                        // On code 100000 the result is parsed and its fpqqlsh is carried to the
                        // detail screen; other codes show the server message.
                        InvoiceHistory invoiceHistory = JSON.parseObject(response.getString("result"), InvoiceHistory.class);
                        toDetailActivity(invoiceHistory, invoiceHistory.getFpqqlsh());
                    } else {
                        showToast(response.getString("message"));
                    }
                }

                @Override
                public void onException(Exception e) {
                    dismissProgerssDialog();
                    showCommonErrToast();
                }
            });
        }
    };

    /**
     * Shows a one-button success alert. Only when the user taps it does the detail screen open
     * with fpqqlsh and this screen finish, so back from the detail screen doesn't return to the
     * filled form.
     */
    private void toDetailActivity(InvoiceHistory invoiceHistory, String fpqqlsh) {
        showAlertSingleDialog("开票成功", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), InvoiceDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fpqqlsh", fpqqlsh);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Only closes the confirmation dialog; the form keeps its values for further editing.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ensureInvoiceInfoDialog != null && ensureInvoiceInfoDialog.isShowing()) {
                ensureInvoiceInfoDialog.dismiss();
            }
        }
    };
}
