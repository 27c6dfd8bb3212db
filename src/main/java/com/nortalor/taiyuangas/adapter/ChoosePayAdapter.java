/*
 * Shows a list of payment options built from CardDetailPojo entries, each row with an icon, a
 * title and a subtitle chosen by its channel type, and a check mark on the row that matches the
 * selection passed to the constructor. The constructor copies the view-id array, and getView reads
 * its first four entries in the order icon, subtitle, title, arrow. Within a single getView call,
 * the channel switch stores the row's card-type label in the shared temp field, and the check-mark
 * test then compares against it. The selection is matched first by channel code, then by label
 * text: either the channel name, or a text built from the bank name and the last four card digits.
 */
package com.nortalor.taiyuangas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.taiyuangas.R;
import com.nortalor.taiyuangas.enums.BankNameEnum;
import com.nortalor.taiyuangas.enums.PayTypeEnum;
import com.nortalor.taiyuangas.pojo.CardDetailPojo;

import java.util.List;

public class ChoosePayAdapter extends BaseAdapter {

    /**
     * Reassigned on every getView call, so it only refers to the current row's views for the
     * length of that call.
     */
    private ChoosePayViewHolder holder;
    private List<CardDetailPojo> mDataList;
    private String[] keyString;
    private int[] valueViewID;
    private Context mContext;
    private LayoutInflater mInflater;

    private int selectedPosition;
    private int mResource;
    /**
     * Label of the currently selected payment option; it must not be null, because getView calls
     * equals on it for every row.
     */
    private String mOther;

    /**
     * Card-type label set while a card row is bound and read later in the same call to rebuild the
     * selected-label text; it is reset to null before each row.
     */
    private String temp;
    /**
     * Channel code of the current selection; each row's own channel code is compared against it to
     * decide whether the row can carry the check mark.
     */
    private String mPayChannelCode;

    /**
     * @param context 上下文对象，用于获取LayoutInflater
     * @param data 数据源，要显示的数据列表。
     * @param resource 列表项布局的ID。
     * @param from 字符串数组。
     * @param to 列表项布局中的控件ID，依次为图标、副标题、标题、箭头。
     * @param other 当前选中的支付方式文字
     * @param payChannelCode 当前选中的支付渠道代码
     */
    public ChoosePayAdapter(Context context, List<CardDetailPojo> data, int resource, String[] from, int[] to , String other,String payChannelCode) {
        this.mDataList = data;
        this.mContext = context;
        // The same LayoutInflater that LayoutInflater.from returns, obtained directly from the
        // context's system service.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.keyString = new String[from.length];
        this.valueViewID = new int[to.length];
        this.mResource = resource;
        this.mOther = other;
        this.mPayChannelCode = payChannelCode;

        // Both arrays are copied into arrays this adapter owns, so later writes by the caller to
        // from or to do not change which views are looked up.
        System.arraycopy(from, 0, keyString, 0, from.length);
        System.arraycopy(to, 0, valueViewID, 0, to.length);
    }

    @Override
    public int getCount() {
        // The data list must be non-null; an empty list gives zero rows.
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries the holder stored by setTag below, so the findViewById
        // lookups are skipped.
        if (convertView != null) {
            holder = (ChoosePayViewHolder) convertView.getTag();
        } else {
            // With a null root, the item layout's own layout_ attributes are not resolved against
            // a parent.
            convertView = mInflater.inflate(mResource, null);
            holder = new ChoosePayViewHolder();
            holder.logoImage = (ImageView) convertView.findViewById(valueViewID[0]);
            holder.subtitleText = (TextView) convertView.findViewById(valueViewID[1]);
            holder.titleText = (TextView) convertView.findViewById(valueViewID[2]);
            holder.arrowImage = (ImageView) convertView.findViewById(valueViewID[3]);


            convertView.setTag(holder);
        }

        // The check-mark view is looked up by a fixed id on every call instead of being cached in
        // the holder.
        ImageView isChoosepay = (ImageView) convertView.findViewById(R.id.isChoosepayIv);

        CardDetailPojo cardDetailPojo = mDataList.get(position);
        if (cardDetailPojo != null) {
            String bankCode = cardDetailPojo.getBankCode();// 银行代码
            String bankName = cardDetailPojo.getBankName();// 银行名称
            String cardNum = cardDetailPojo.getCardNum();// 银行卡号
            String bankCardType = cardDetailPojo.getBankCardType();// 银行卡类型(2=借记卡，3=信用卡，其他=未知)
            String payChannelCode = cardDetailPojo.getPayChannelCode();// 支付渠道
            String payChannel = cardDetailPojo.getPayChannel();// 支付渠道(汉字)
            boolean isChildCode = cardDetailPojo.isChildCode();// 是否是子项
            
            // payTypeEnum is the selected channel and bankCodeEnum is this row's channel; the
            // check-mark test below requires the two to be equal.
            PayTypeEnum payTypeEnum = PayTypeEnum.getPayType(mPayChannelCode);
            PayTypeEnum bankCodeEnum = PayTypeEnum.getPayType(payChannelCode);
            
            // Cleared so that a row which sets no card type cannot reuse the label left over from
            // the previous row.
            temp = null;
            switch (bankCodeEnum) {
                case WX:
                    holder.titleText.setText(payChannel);
                    holder.logoImage.setImageResource(R.mipmap.weixin);
                    holder.subtitleText.setText("");
                    break;
                case ALI:
                    holder.titleText.setText(payChannel);
                    holder.logoImage.setImageResource(R.mipmap.alipay);
                    holder.subtitleText.setText("");
                    break;
                case EPAY:
                    // A non-child EPAY row shows the addcard icon with the channel name, while
                    // child rows are saved cards and show a bank icon and the card's last digits.
                    if (!isChildCode) {
                        holder.logoImage.setImageResource(R.mipmap.addcard);
                        holder.subtitleText.setText("");
                        holder.titleText.setText(payChannel);
                        break;
                    } else {
                        // 银行图标
                        if (bankCode != null) {
                            // The bank code is mapped to a BankNameEnum; codes with no matching
                            // case in the switch get the default bank icon.
                            BankNameEnum ofBankCode = BankNameEnum.ofBankCode(bankCode);
                            switch (ofBankCode) {
                                case CMB:// 招商银行
                                    holder.logoImage.setImageResource(R.mipmap.zs_bank);
                                    break;
                                case ICBC:// 工商银行
                                    holder.logoImage.setImageResource(R.mipmap.gs_bank);
                                    break;
                                case ABC:// 农业银行
                                    holder.logoImage.setImageResource(R.mipmap.ny_bank);
                                    break;
                                case CIB:// 兴业银行
                                    holder.logoImage.setImageResource(R.mipmap.xy_bank);
                                    break;
                                case SPDB:// 浦发银行
                                    holder.logoImage.setImageResource(R.mipmap.pf_bank);
                                    break;
                                case CEB:// 光大银行
                                    holder.logoImage.setImageResource(R.mipmap.gd_bank);
                                    break;
                                case CTB:// 交通银行
                                    holder.logoImage.setImageResource(R.mipmap.jt_bank);
                                    break;
                                case CBC:// 建设银行
                                    holder.logoImage.setImageResource(R.mipmap.js_bank);
                                    break;
                                case CITIC:// 中信银行
                                    holder.logoImage.setImageResource(R.mipmap.zx_bank);
                                    break;
                                case BC:// 中国银行
                                    holder.logoImage.setImageResource(R.mipmap.zg_bank);
                                    break;
                                default:
                                    holder.logoImage.setImageResource(R.mipmap.default_bank);
                                    break;
                            }
                        } else {
                            holder.logoImage.setImageResource(R.mipmap.default_bank);
                        }
                        // 标题显示卡号尾号，副标题显示卡类型
                        if (bankCardType != null && cardNum != null) {
                            if ("2".equals(bankCardType)) {
                                temp = "借记卡";
                            } else if ("3".equals(bankCardType)) {
                                temp = "信用卡";
                            } else {
                                temp = "未知";
                            }
                            holder.titleText.setText("(尾号"+cardNum.substring(cardNum.length() - 4, cardNum.length())+")");
                            holder.subtitleText.setText(temp);
                        }
                    }
                    break;
                case LL:
                    if (!isChildCode) {
                        holder.logoImage.setImageResource(R.mipmap.addcard);
                        holder.subtitleText.setText("");
                        holder.titleText.setText(payChannel);
                        break;
                    } else {
                        // 银行图标
                        if (bankCode != null) {
                            // Same bank-code-to-icon mapping as in the EPAY branch.
                            BankNameEnum ofBankCode = BankNameEnum.ofBankCode(bankCode);
                            switch (ofBankCode) {
                                case CMB:// 招商银行
                                    holder.logoImage.setImageResource(R.mipmap.zs_bank);
                                    break;
                                case ICBC:// 工商银行
                                    holder.logoImage.setImageResource(R.mipmap.gs_bank);
                                    break;
                                case ABC:// 农业银行
                                    holder.logoImage.setImageResource(R.mipmap.ny_bank);
                                    break;
                                case CIB:// 兴业银行
                                    holder.logoImage.setImageResource(R.mipmap.xy_bank);
                                    break;
                                case SPDB:// 浦发银行
                                    holder.logoImage.setImageResource(R.mipmap.pf_bank);
                                    break;
                                case CEB:// 光大银行
                                    holder.logoImage.setImageResource(R.mipmap.gd_bank);
                                    break;
                                case CTB:// 交通银行
                                    holder.logoImage.setImageResource(R.mipmap.jt_bank);
                                    break;
                                case CBC:// 建设银行
                                    holder.logoImage.setImageResource(R.mipmap.js_bank);
                                    break;
                                case CITIC:// 中信银行
                                    holder.logoImage.setImageResource(R.mipmap.zx_bank);
                                    break;
                                case BC:// 中国银行
                                    holder.logoImage.setImageResource(R.mipmap.zg_bank);
                                    break;
                                default:
                                    holder.logoImage.setImageResource(R.mipmap.default_bank);
                                    break;
                            }
                        } else {
                            holder.logoImage.setImageResource(R.mipmap.default_bank);
                        }
                        // LL card rows differ from EPAY: the title is the bank name, and the
                        // subtitle joins the last four digits and the type, e.g. "(5678)借记卡".
                        holder.titleText.setText(bankName);
                        if (bankCardType != null && cardNum != null) {
                            if ("2".equals(bankCardType)) {
                                temp = "借记卡";
                                holder.subtitleText.setText("("+cardNum.substring(cardNum.length() - 4, cardNum.length())+")"+"借记卡");
                            } else if ("3".equals(bankCardType)) {
                                temp = "信用卡";
                                holder.subtitleText.setText("("+cardNum.substring(cardNum.length() - 4, cardNum.length())+")"+"信用卡");
                            } else {
                                temp = "未知";
                                holder.subtitleText.setText("("+cardNum.substring(cardNum.length() - 4, cardNum.length())+")"+"未知");
                            }
                        }
                    }
                default :
                    break;
            }

            // Covers rows selected by channel name, such as WX or ALI rows, where the selected
            // label equals the row's payChannel.
            boolean isVisible = payTypeEnum == bankCodeEnum && mOther.equals(payChannel);
            /******如果是同一支付渠道，并且文字相等，那么钩就显示*****/
            if (isVisible){
                isChoosepay.setVisibility(View.VISIBLE);
            }else{
                // Card rows are matched by rebuilding their label in either form. For cardNum
                // "12345678" and temp "借记卡", a label of bankName+"(5678)借记卡" (LL style) or
                // "(尾号5678)借记卡" (EPAY style) turns the check mark on.
                isChoosepay.setVisibility(View.GONE);
                /****判断各个银行卡文字相等就显示钩****/
                if(null != cardNum
                    && cardNum.length() >= 4
                    && payTypeEnum == bankCodeEnum
                    && (mOther.equals(bankName+"("+cardNum.substring(cardNum.length() - 4, cardNum.length())+")" + temp)
                    || mOther.equals("(尾号"+cardNum.substring(cardNum.length() - 4, cardNum.length())+")" + temp))
                    ){
                    isChoosepay.setVisibility(View.VISIBLE);
                }else{
                    isChoosepay.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    /**
     * Caches the four views whose ids come from the constructor's view-id array.
     */
    private class ChoosePayViewHolder {
        ImageView logoImage;
        TextView titleText;
        TextView subtitleText;
        ImageView arrowImage;
    }

}
