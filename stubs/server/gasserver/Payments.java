// Replacement of the gas company's backend: a meter's bills, orders (transactions) for them, paying
// from the account balance, the pay channels' order requests, and the order lists. The pay channels
// themselves are not rebuilt: an order paid through them stays unpaid.
package gasserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class Payments {

    /** Order statuses; the order lists ask for the unfinished ("8": unpaid, or paid and not yet done) or the finished ("9"). */
    static final String UNPAID = "0";
    static final String DONE = "1";
    static final String CLOSED = "2";

    static void register(final GasServer server) {
        final JSONArray accounts = server.data.getJSONArray("accounts");
        final JSONArray transactions = server.data.getJSONArray("transactions");
        server.on("user/selectPaymentChannel", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                return server.data.getJSONArray("payChannels").get(0);
            }
        });
        server.on("user/selectAllPaymentChannels", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                return server.data.getJSONArray("payChannels");
            }
        });
        server.on("/esmeter/queryBillInfo", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject account = account(accounts, call.need("userNo"));
                JSONArray unpaid = new JSONArray();
                BigDecimal fees = BigDecimal.ZERO;
                BigDecimal late = BigDecimal.ZERO;
                for (Object m : account.getJSONArray("meters")) {
                    JSONArray bills = ((JSONObject) m).getJSONArray("bills");
                    for (int i = 0; bills != null && i < bills.size(); i++) {
                        if (!bills.getJSONObject(i).getBooleanValue("paid")) {
                            unpaid.add(bills.get(i));
                            fees = fees.add(bills.getJSONObject(i).getBigDecimal("feeTotal"));
                            late = late.add(bills.getJSONObject(i).getBigDecimal("feeLate"));
                        }
                    }
                }
                BigDecimal balance = account.getBigDecimal("accountBalance");
                BigDecimal fromBalance = balance.min(fees.add(late));
                JSONObject bill = new JSONObject(true);
                bill.put("userNo", account.get("archivesCode"));
                bill.put("userName", account.get("userName"));
                bill.put("userAddress", account.get("address"));
                bill.put("userTypeNo", "1");
                bill.put("userTypeDes", "居民");
                bill.put("organizationNo", account.get("companyCode"));
                bill.put("accountBalance", balance.toPlainString());
                bill.put("feeMoney", fees.toPlainString());
                bill.put("znjMoney", late.toPlainString());
                bill.put("balanceExp", fromBalance.toPlainString());
                bill.put("feesTotal", fees.add(late).subtract(fromBalance).toPlainString());
                bill.put("feeRecordCount", String.valueOf(unpaid.size()));
                bill.put("feeRecordList", unpaid.toJSONString());
                bill.put("preRechargeFlag", unpaid.isEmpty() ? "yes" : "no");
                if (unpaid.isEmpty()) {
                    throw new Answered("0401", "暂无待缴账单", bill);
                }
                return bill;
            }
        });
        server.on("transaction/eslinkBillOrder", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject order = order(accounts, transactions, call, call.get("userNo"), call.need("payMoney"), "燃气缴费");
                order.put("feeIds", call.get("feeIds"));
                JSONObject result = new JSONObject();
                result.put("transactionBatchNum", order.get("transactionBatchNum"));
                return result;
            }
        });
        GasServer.Endpoint eslinkOrder = new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                // prices the gas to buy along the ladder of prices, and takes what it can from the
                // account balance
                JSONObject meter = Meters.meter(accounts, call.need("appMeterId"));
                JSONObject account = null;
                for (Object a : accounts) {
                    if (((JSONObject) a).getJSONArray("meters").contains(meter)) {
                        account = (JSONObject) a;
                    }
                }
                BigDecimal left = new BigDecimal(call.need("purchaseGas"));
                BigDecimal total = BigDecimal.ZERO;
                JSONArray fees = new JSONArray();
                JSONArray ladder = server.data.getJSONArray("ladderPrices");
                for (int step = 0; step < ladder.size() && left.signum() > 0; step++) {
                    String[] interval = ladder.getJSONObject(step).getString("quantityInterval").split("-", -1);
                    BigDecimal size = interval[1].isEmpty() ? left : new BigDecimal(interval[1]).subtract(new BigDecimal(interval[0]));
                    BigDecimal quantity = left.min(size);
                    BigDecimal price = ladder.getJSONObject(step).getBigDecimal("price");
                    BigDecimal cost = quantity.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
                    JSONObject fee = new JSONObject(true);
                    fee.put("feeItem", "燃气费");
                    fee.put("feePrice", price.toPlainString());
                    fee.put("feeQuantity", quantity.toPlainString());
                    fee.put("feeCost", cost.toPlainString());
                    fee.put("stepType", String.valueOf(step + 1));
                    fees.add(fee);
                    total = total.add(cost);
                    left = left.subtract(quantity);
                }
                BigDecimal balance = account.getBigDecimal("accountBalance");
                BigDecimal fromBalance = balance.min(total);
                JSONObject order = new JSONObject(true);
                order.put("orderId", "EO" + System.nanoTime());
                order.put("organizationNo", account.get("companyCode"));
                order.put("purchaseGas", call.get("purchaseGas"));
                order.put("totalCost", total.toPlainString());
                order.put("feeCoupon", "0");
                order.put("accountExpenditure", fromBalance.toPlainString());
                order.put("accountBalance", balance.toPlainString());
                order.put("feeTotal", total.subtract(fromBalance).toPlainString());
                order.put("eslinkFeeRecordList", fees.toJSONString());
                order.put("priceRecordList", ladder.toJSONString());
                return order;
            }
        };
        server.on("esmeter/codeOrderEslinkMeter", eslinkOrder);
        server.on("esmeter/orderEslinkMeter", eslinkOrder);
        server.on("transaction/buyGasOrder", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject order = order(accounts, transactions, call, call.need("archivesCode"), call.need("amount"), "购气充值");
                order.put("buyGasAmount", call.get("buyGasAmount"));
                order.put("cardNo", call.get("cardNo"));
                JSONObject result = new JSONObject();
                result.put("transactionBatchNum", order.get("transactionBatchNum"));
                return result;
            }
        });
        server.on("transaction/deduction", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject order = transaction(transactions, call.need("transactionBatchNum"));
                JSONObject account = account(accounts, order.getString("userNo"));
                BigDecimal amount = order.getBigDecimal("amount");
                if (!UNPAID.equals(order.getString("transactionStatus")) || account.getBigDecimal("accountBalance").compareTo(amount) < 0) {
                    throw new GasServer.Fail("E010", "账户余额不足");
                }
                account.put("accountBalance", account.getBigDecimal("accountBalance").subtract(amount).toPlainString());
                if (order.getString("feeIds") == null) {
                    // a top-up goes onto the meter's balance
                    JSONObject meter = Meters.meter(accounts, order.getString("appMeterId"));
                    meter.put("balance", meter.getBigDecimal("balance").add(amount).toPlainString());
                }
                for (JSONObject bill : bills(accounts, order)) {
                    bill.put("paid", true);
                }
                status(order, DONE, "交易完成");
                return null;
            }
        });
        server.on("meter/syncWriteResult", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                // the app reports that a paid purchase ("3") has been written onto the card
                JSONObject order = transaction(transactions, call.need("transactionBatchNum"));
                if ("3".equals(order.getString("transactionStatus"))) {
                    status(order, DONE, "交易完成");
                } else if (!DONE.equals(order.getString("transactionStatus"))) {
                    throw new GasServer.Fail("E014", "该订单未付款");
                }
                return null;
            }
        });
        final JSONArray writeRecords = new JSONArray();
        server.data.put("writeCardRecords", writeRecords);
        server.on("meter/icWriteCard/record", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                // the app's background report of a card write it could not report at the time
                call.need("transactionBatchNum");
                writeRecords.add(new JSONObject(new java.util.LinkedHashMap<String, Object>(call.params)));
                return null;
            }
        });
        server.on("transaction/aliPayOrder", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject order = transaction(transactions, call.need("transactionBatchNum"));
                if (!UNPAID.equals(order.getString("transactionStatus"))) {
                    throw new GasServer.Fail("E023", "该订单已支付或已关闭");
                }
                JSONObject result = new JSONObject();
                result.put("postPackage", "out_trade_no=" + order.getString("transactionBatchNum") + "&total_amount=" + order.getString("amount"));
                result.put("payBatchNum", "P" + order.getString("transactionBatchNum"));
                result.put("transactionBatchNum", order.getString("transactionBatchNum"));
                return result;
            }
        });
        server.on("transaction/getTransactionAndPayStatus", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject order = transaction(transactions, call.need("transactionBatchNum"));
                JSONObject result = new JSONObject();
                result.put("transactionBatchNum", order.get("transactionBatchNum"));
                result.put("transactionStatus", order.get("transactionStatus"));
                result.put("paymentStatus", DONE.equals(order.getString("transactionStatus")) ? "1" : "0");
                return result;
            }
        });
        server.on("transaction/userTransactionsNew", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONArray found = new JSONArray();
                for (int i = transactions.size() - 1; i >= 0; i--) {
                    JSONObject order = transactions.getJSONObject(i);
                    if (order.getString("userId").equals(call.need("userId"))
                            && "8".equals(call.need("transactionStatus")) == (UNPAID.equals(order.getString("transactionStatus"))
                            || "3".equals(order.getString("transactionStatus")))) {
                        found.add(order);
                    }
                }
                call.params.put("pageNum", call.get("count"));
                JSONObject page = Content.page(found, call);
                page.put("totalPage", page.remove("pages"));
                page.put("total", found.size());
                return page;
            }
        });
        server.on("transaction/close", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject order = transaction(transactions, call.need("transactionBatchNum"));
                if (!UNPAID.equals(order.getString("transactionStatus"))) {
                    throw new GasServer.Fail("E011", "该订单不能关闭");
                }
                status(order, CLOSED, "交易取消");
                return null;
            }
        });
        server.on("transaction/transactionDetail", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject order = (JSONObject) transaction(transactions, call.need("transactionBatchNum")).clone();
                JSONObject business = new JSONObject();
                business.put("archivesCode", order.get("userNo"));
                business.put("meterNo", order.get("meterNo"));
                business.put("amount", order.get("amount"));
                business.put("purchaseGas", order.get("buyGasAmount"));
                order.put("businessDate", business);
                return order;
            }
        });
    }

    /** A refusal that still carries a result (the bill of a meter that owes nothing). */
    static class Answered extends GasServer.Fail {
        final Object result;

        Answered(String code, String message, Object result) {
            super(code, message);
            this.result = result;
        }
    }

    /** A new unpaid order of the user for the call's meter. */
    private static JSONObject order(JSONArray accounts, JSONArray transactions, GasServer.Call call, String userNo,
                                    String amount, String description) {
        JSONObject meter = Meters.meter(accounts, call.need("appMeterId"));
        JSONObject order = new JSONObject(true);
        order.put("transactionBatchNum", "T" + (100000 + transactions.size()));
        order.put("userId", call.need("userId"));
        order.put("appMeterId", call.get("appMeterId"));
        order.put("userNo", userNo);
        order.put("businessCode", call.get("businessCode"));
        order.put("amount", new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        order.put("deductionFlag", call.get("deductionFlag"));
        order.put("transactionDescribe", description);
        order.put("transactionObjectDescribe", "表号" + meter.getString("meterNo"));
        order.put("meterNo", meter.get("meterNo"));
        status(order, UNPAID, "待付款");
        transactions.add(order);
        return order;
    }

    /** The bills of its account that an order pays; none for a top-up. */
    static List<JSONObject> bills(JSONArray accounts, JSONObject order) {
        List<String> feeIds = order.getString("feeIds") == null
                ? Collections.<String>emptyList() : Arrays.asList(order.getString("feeIds").split(","));
        List<JSONObject> found = new ArrayList<>();
        for (Object m : account(accounts, order.getString("userNo")).getJSONArray("meters")) {
            JSONArray bills = ((JSONObject) m).getJSONArray("bills");
            for (int i = 0; bills != null && i < bills.size(); i++) {
                if (feeIds.contains(bills.getJSONObject(i).getString("feeId"))) {
                    found.add(bills.getJSONObject(i));
                }
            }
        }
        return found;
    }

    private static void status(JSONObject order, String status, String description) {
        order.put("transactionStatus", status);
        order.put("statusDescript", description);
        order.put("lastModifyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    private static JSONObject account(JSONArray accounts, String archivesCode) {
        return GasServer.find(accounts, "archivesCode", archivesCode, "E005", "未查询到用户信息");
    }

    private static JSONObject transaction(JSONArray transactions, String batchNum) {
        return GasServer.find(transactions, "transactionBatchNum", batchNum, "E012", "未找到该订单");
    }
}
