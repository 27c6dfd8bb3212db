// Replacement of the gas company's backend: electronic invoices for paid orders, the user's saved
// invoice titles, and the invoice history. The tax office and the e-mail and printer services are
// not rebuilt: an invoice is issued at once as a one-page PDF served back by URL, and each e-mail or
// print request is printed on the console.
package gasserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

class Invoices {

    static void register(final GasServer server) {
        final JSONArray accounts = server.data.getJSONArray("accounts");
        final JSONArray transactions = server.data.getJSONArray("transactions");
        final JSONArray titles = server.data.getJSONArray("invoiceTitles");
        final JSONArray invoices = server.data.getJSONArray("invoices");
        server.on("invoice/getPaymentRecordList", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject months = new JSONObject(true);
                for (Object t : transactions) {
                    JSONObject order = (JSONObject) t;
                    if (order.getString("userNo").equals(call.need("userNo"))
                            && Payments.DONE.equals(order.getString("transactionStatus")) && !order.containsKey("fpqqlsh")) {
                        JSONObject record = new JSONObject(true);
                        record.put("payRecordId", order.get("transactionBatchNum"));
                        record.put("dateStr", order.get("lastModifyTime"));
                        record.put("payMoney", order.get("amount"));
                        record.put("bcbd", "0");
                        record.put("billRecordList", fees(accounts, order).toJSONString());
                        String month = order.getString("lastModifyTime").substring(0, 7).replace("-", "");
                        if (!months.containsKey(month)) {
                            months.put(month, new JSONArray());
                        }
                        months.getJSONArray(month).add(record);
                    }
                }
                return months.toJSONString();
            }
        });
        // the app writes this path with a trailing space, which its HTTP client trims
        server.on("invoice/queryUserInvoiceList", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONArray found = new JSONArray();
                for (Object t : titles) {
                    if (((JSONObject) t).getString("userId").equals(call.need("userId"))) {
                        found.add(t);
                    }
                }
                return found.toJSONString();
            }
        });
        server.on("invoice/addInvoiceInfo", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject title = new JSONObject(true);
                long id = 1;
                for (Object t : titles) {
                    id = Math.max(id, ((JSONObject) t).getLongValue("id") + 1);
                }
                title.put("id", id);
                title.put("userId", call.need("userId"));
                fill(title, call);
                titles.add(title);
                return null;
            }
        });
        server.on("invoice/updateInvoice", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                fill(title(titles, call), call);
                return null;
            }
        });
        server.on("invoice/delInvoice", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                titles.remove(title(titles, call));
                return null;
            }
        });
        server.on("invoice/makeInvoice", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject order = null;
                for (Object t : transactions) {
                    if (((JSONObject) t).getString("transactionBatchNum").equals(call.need("ddh"))) {
                        order = (JSONObject) t;
                    }
                }
                if (order == null || !Payments.DONE.equals(order.getString("transactionStatus")) || order.containsKey("fpqqlsh")) {
                    throw new GasServer.Fail("E020", "该交易不能开票");
                }
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                JSONObject invoice = new JSONObject(true);
                invoice.put("fpqqlsh", "FP" + (100000 + invoices.size()));
                invoice.put("ddh", order.get("transactionBatchNum"));
                invoice.put("userNo", order.get("userNo"));
                invoice.put("gmfmc", call.need("gmfmc"));
                invoice.put("gmfnsrsbh", call.get("gmfnsrsbh"));
                invoice.put("gmfdzdh", call.get("gmfdzdh"));
                invoice.put("gmfyhzh", call.get("gmfyhzh"));
                invoice.put("bz", call.get("bz"));
                invoice.put("email", call.get("email"));
                invoice.put("content", order.get("transactionDescribe"));
                invoice.put("jshj", order.get("amount"));
                invoice.put("kprq", now);
                invoice.put("createDate", now);
                invoice.put("dateStr", now.substring(0, 10));
                invoice.put("fpdm", "140001900111");
                invoice.put("fphm", String.format("%08d", invoices.size() + 1));
                invoice.put("type", "1");
                invoice.put("typeStr", "电子发票");
                invoice.put("status", "2");
                String pdf = "files/invoice-" + invoice.getString("fpqqlsh") + ".pdf";
                server.uploads.put(pdf, pdf(invoice));
                invoice.put("pdfUrl", server.baseUrl() + pdf);
                invoices.add(invoice);
                order.put("fpqqlsh", invoice.get("fpqqlsh"));
                mail(invoice);
                return invoice;
            }
        });
        server.on("invoice/queryInvoice", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                return invoice(invoices, "fpqqlsh", call.need("fpqqlsh"));
            }
        });
        server.on("invoice/reSendEmail", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject invoice = invoice(invoices, "ddh", call.need("ddh"));
                invoice.put("email", call.need("email"));
                mail(invoice);
                return null;
            }
        });
        server.on("invoice/printInvoice", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONObject invoice = invoice(invoices, "fpqqlsh", call.need("fpqqlsh"));
                System.out.println("print invoice " + invoice.getString("fpqqlsh") + " on " + call.need("deviceId"));
                return null;
            }
        });
        server.on("invoice/invoiceHistory", new GasServer.Endpoint() {
            @Override
            public Object answer(GasServer.Call call) {
                JSONArray found = new JSONArray();
                for (int i = invoices.size() - 1; i >= 0; i--) {
                    if (invoices.getJSONObject(i).getString("userNo").equals(call.need("userNo"))) {
                        found.add(invoices.get(i));
                    }
                }
                call.params.put("pageNo", call.get("pageNum"));
                call.params.put("pageNum", call.get("pageSize"));
                JSONObject page = Content.page(found, call);
                page.put("hasNextPage", page.getIntValue("pages") > Integer.parseInt(call.get("pageNo")));
                return page;
            }
        });
    }

    /** The fee items of the bills an order paid. */
    private static JSONArray fees(JSONArray accounts, JSONObject order) {
        JSONArray fees = new JSONArray();
        for (JSONObject bill : Payments.bills(accounts, order)) {
            JSONObject fee = new JSONObject(true);
            fee.put("feeItem", bill.get("feeTypeDes"));
            fee.put("feePrice", bill.get("feePrice"));
            fee.put("feeQuantity", bill.get("feeQuantity"));
            fee.put("feeCost", bill.get("feeTotal"));
            fees.add(fee);
        }
        return fees;
    }

    private static void fill(JSONObject title, GasServer.Call call) {
        for (String key : new String[]{"invoiceType", "invoiceName", "taxNo", "bankName", "bankAcct", "address", "phone"}) {
            title.put(key, call.get(key));
        }
        title.put("invoiceTypeStr", "1".equals(call.get("invoiceType")) ? "公司" : "个人");
    }

    private static JSONObject title(JSONArray titles, GasServer.Call call) {
        for (Object t : titles) {
            JSONObject title = (JSONObject) t;
            if (title.getString("userId").equals(call.need("userId")) && title.getString("id").equals(call.need("id"))) {
                return title;
            }
        }
        throw new GasServer.Fail("E021", "未找到该发票抬头");
    }

    private static JSONObject invoice(JSONArray invoices, String key, String value) {
        return GasServer.find(invoices, key, value, "E022", "未找到该发票");
    }

    /** The e-mail service stand-in. */
    private static void mail(JSONObject invoice) {
        if (!invoice.getString("email").isEmpty()) {
            System.out.println("mail invoice " + invoice.getString("fpqqlsh") + " to " + invoice.getString("email"));
        }
    }

    /** A one-page PDF with the invoice's number, date and amount. */
    private static byte[] pdf(JSONObject invoice) {
        String text = "BT /F1 14 Tf 40 100 Td (Invoice " + invoice.getString("fpdm") + " " + invoice.getString("fphm")
                + ") Tj 0 -24 Td (" + invoice.getString("kprq") + "  " + invoice.getString("jshj") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 400 160] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
