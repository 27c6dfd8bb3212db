/*
 * Adds, views or edits an invoice title, either a company title with tax and bank details or a
 * personal one. Two flags drive the screen: isAdd, taken from the intent, and modifyState, toggled
 * by the top-right view. The show* methods re-derive selection, visibility, enabled state, labels
 * and title from these flags, so every state change must call them again. In view mode the fields
 * are filled from the TitleInfo extra and locked. In add or edit mode the right-hand view submits
 * the form, and back asks for confirmation.
 */
package com.nortalor.taiyuangas.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.App;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.pojo.TitleInfo;
import com.nortalor.taiyuangas.utils.http.HttpUtil;
import com.nortalor.taiyuangas.utils.view.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class InvoiceTitleAddActivity extends BaseActivity {

    /**
     * True when creating a title; when false, titleInfo must be present, since isCompany and
     * showTitleDatail read it.
     */
    private boolean isAdd;
    private DialogUtils dialogUtil = new DialogUtils();
    private TitleInfo titleInfo;

    @BindView(R.id.invoice_title_add_company_btn) Button companyBtn;
    @BindView(R.id.invoice_title_add_person_btn) Button personBtn;
    @BindView(R.id.invoice_title_add_company_ll) LinearLayout companyLl;
    @BindView(R.id.invoice_title_add_type_tv) TextView typeTv;
    @BindView(R.id.invoice_title_add_type_ll) LinearLayout typeLl;
    @BindView(R.id.invoice_title_add_company_name_et) EditText companyNameEt;
    @BindView(R.id.invoice_title_add_tax_id_et) EditText taxIdEt;
    @BindView(R.id.invoice_title_add_address) EditText addressEt;
    @BindView(R.id.invoice_title_add_phone_et) EditText phoneNumEt;
    @BindView(R.id.invoice_title_add_bank_name_et) EditText bankNameEt;
    @BindView(R.id.invoice_title_add_bank_num_et) EditText bankNumEt;
    @BindView(R.id.topMenuRightTv) TextView topMenuRightTv;

    /**
     * Only set while isAdd is false: it switches an existing title from read-only to editable.
     */
    private boolean modifyState = false;

    private void initViews(){
        // A new title starts as a company title; an existing one takes its type from titleInfo.
        boolean isCompany = true;
        if(!isAdd) {
            isCompany = isCompany();
            showTitleDatail();
        }
        showCompanyState(isCompany);
        showAddorModify();
        showEditable();
        setTitleStr();
    }

    private boolean isCompany(){
        // The literal comes first so a null type returns false. Any value other than "1" is
        // treated as personal, matching the "1"/"0" that submit sends.
        return ("1".equals(titleInfo.getInvoiceType()));
    }

    private void setTitleStr(){
        String str ;
        // Add mode takes precedence over modifyState; the plain title appears only when viewing a
        // saved title.
        if(isAdd){
            str = "添加发票抬头";
        }else if(modifyState){
            str = "修改发票抬头";
        }else{
            str = "发票抬头";
        }
        setTitle(str);

    }

    private void showAddorModify(){
        if(isAdd||modifyState){
            topMenuRightTv.setText("保存");
        }else{
            topMenuRightTv.setText("编辑");
        }
    }
    private void showCompanyState(boolean isCompany){
        companyBtn.setSelected(isCompany);
        personBtn.setSelected(!isCompany);
        companyLl.setVisibility(isCompany?View.VISIBLE:View.GONE);
        typeTv.setText(isCompany?"企业发票抬头":"个人发票抬头");
        // Exactly one of typeTv and typeLl is visible: the read-only type label for a saved title,
        // or the selector row while adding.
        typeTv.setVisibility(isAdd?View.GONE:View.VISIBLE);
        typeLl.setVisibility(!isAdd?View.GONE:View.VISIBLE);
    }

    private void showEditable(){
        boolean editable = false;
        // Editable while adding or editing, locked while viewing.
        if(isAdd || modifyState){
            editable = true;
        }
        companyBtn.setEnabled(editable);
        personBtn.setEnabled(editable);
        companyNameEt.setEnabled(editable);

        taxIdEt.setEnabled(editable);
        addressEt.setEnabled(editable);
        phoneNumEt.setEnabled(editable);
        bankNameEt.setEnabled(editable);
        bankNumEt.setEnabled(editable);
    }

    private void showTitleDatail(){
        boolean isCompany = isCompany();
        showCompanyState(isCompany);
        companyNameEt.setText(titleInfo.getInvoiceName());
        // For a personal title only the name is set; the other fields keep whatever text they
        // already hold.
        if(isCompany) {
            taxIdEt.setText(titleInfo.getTaxNo());
            addressEt.setText(titleInfo.getAddress());
            phoneNumEt.setText(titleInfo.getPhone());
            bankNameEt.setText(titleInfo.getBankName());
            bankNumEt.setText(titleInfo.getBankAcct());
        }
    }

    private void submit(){
        Map<String,String> paraments = new HashMap<>();

        // Checked for emptiness only, so any non-empty text, even spaces, passes.
        String companyName = companyNameEt.getText().toString();
        if(TextUtils.isEmpty(companyName)){
            showToast("请输入单位名称");
            return ;
        }


        // Whether a tax id is required depends on the company button as currently selected, not on
        // isCompany().
        if(companyBtn.isSelected()){
            String taxId = taxIdEt.getText().toString().trim();
            if(TextUtils.isEmpty(taxId)){
                showToast("请输入纳税人识别号");
                // The length test counts characters only: a 17-character id fails and an
                // 18-character one passes whatever its characters are.
                return ;
            }else if(taxId.length() != 15 && taxId.length() != 18 && taxId.length() != 20){
                // tax id must have 15, 18 or 20 characters
                showToast(getString(R.string.tax_id_promt));
                return ;
            }
        }

        String address = addressEt.getText().toString();
        String bankAccount = bankNumEt.getText().toString();
        String bankName = bankNameEt.getText().toString();
        // Company maps to "1" and personal to "0", the codes isCompany reads back.
        String invoiceType = companyBtn.isSelected()?"1":"0";
        String phone = phoneNumEt.getText().toString();
        // These fields are sent for personal titles too, with whatever text they hold, which may
        // be empty.
        String taxNo = taxIdEt.getText().toString().trim();

        paraments.put("invoiceName", companyName);
        paraments.put("address", address);
        paraments.put("bankAcct", bankAccount);
        paraments.put("bankName", bankName);
        paraments.put("invoiceType", invoiceType);
        paraments.put("phone", phone);
        paraments.put("taxNo", taxNo);
        // The user id comes from the app-wide object held by App and ties the title to the current
        // user.
        paraments.put("userId", App.getInstance().getUserRelatedInfo().getUserId());

        String url = "invoice/addInvoiceInfo";

        // Edit mode posts to the update endpoint with the title's id. isAdd and modifyState are
        // never both true here, because editClcik enters edit mode only when isAdd is false.
        if(modifyState){
            url = "invoice/updateInvoice";
            paraments.put("id", titleInfo.getId()+"");
        }
        showProgressDialog("加载中...");

        HttpUtil.post(url, paraments, new HttpUtil.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgerssDialog();
                if(response.getString("responseCode").equals("100000")){
                    // On success the screen simply closes; any non-"100000" code shows the server
                    // message instead.
                    finish();
                }else {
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

    @OnClick
    void companyClick(){
        showCompanyState(true);
    }

    @OnClick
    void personClick(){
        showCompanyState(false);
    }

    @OnClick
    void editClcik(){
        // The same top-right view saves in add or edit mode and otherwise enters edit mode. In the
        // else branch modifyState is false, so the toggle sets it to true.
        if(isAdd||modifyState){
            submit();
        }else{
            modifyState = !modifyState;
            showEditable();
            showAddorModify();
            setTitleStr();
        }

    }
    @OnClick
    void leftBackClick(){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Leaving during add or edit first asks for confirmation; the cancel button only closes
        // the dialog.
        if(isAdd) {
            showDoubleAlertDialog("退出此次编辑", "取消", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Calls the superclass directly, because calling this class's onBackPressed
                    // would show the dialog again.
                    InvoiceTitleAddActivity.super.onBackPressed();
                }
            });
        }else if(modifyState){
            showDoubleAlertDialog("退出此次编辑", "取消", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Confirming does not close the screen: the fields are refilled from titleInfo
                    // and the view-mode state and labels are restored.
                    modifyState = false;
                    showTitleDatail();
                    setTitleStr();
                    showEditable();
                    showAddorModify();
                }
            });
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_title_add);
        // Binding must precede initViews, which reads the bound views.
        ButterKnife.bind(this);
        // A missing extra means add mode, so a caller showing a saved title must pass false along
        // with a titleInfo.
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        titleInfo = (TitleInfo) (getIntent().getSerializableExtra("titleInfo"));
        initViews();
    }
}
