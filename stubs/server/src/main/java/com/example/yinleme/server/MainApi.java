// Stands in for the app's backend: the operations of the main API ({code, msg, data}, code 1 = success,
// 401 = no or unknown token) and of the conversion server ({success, ...}), with accounts, SMS codes,
// file records, quota counts, orders and feedback held in memory. No order is ever paid and no user
// is ever a member.
package com.example.yinleme.server;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

class MainApi {

    private static final int FREE_CONVERSIONS_GUEST = 2;
    private static final int FREE_CONVERSIONS_USER = 3;
    private static final String[][] PACKAGES = {
            // id, name, money, market_price, exptime_text, memo, recommend, isrenew
            {"1", "年度会员", "98.00", "198.00", "1年", "全部功能一年内不限次数", "1", "0"},
            {"2", "季度会员", "48.00", "98.00", "3个月", "全部功能三个月内不限次数", "0", "0"},
            {"3", "连续包月", "18.00", "30.00", "1个月", "每月自动续费，可随时取消", "0", "1"},
            {"4", "会员3天体验", "6.00", "12.00", "3天", "全部功能三天内不限次数", "0", "0"},
    };
    private static final String[][] ICON_GROUPS = {
            {"", "PDF转Word", "Word转PDF", "图片转PDF", "PDF合并", "PDF压缩", "PDF转图片", "图片格式转换", "解压文件"},
            {"pdf1", "PDF转Word", "PDF转Excel", "PDF转PPT", "PDF转图片", "PDF转Html", "PDF转TXT", "PDF转CAD"},
            {"topdf", "Word转PDF", "Excel转PDF", "PPT转PDF", "图片转PDF", "TXT转PDF", "WPS转PDF", "XPS转PDF", "OFD转PDF"},
            {"pdf2", "PDF合并", "PDF分割", "PDF旋转", "PDF压缩", "PDF图片获取", "PDF密码解除", "文档阅读"},
            {"watermark", "PDF添加水印", "PDF删减水印"},
            {"img", "图片格式转换", "图片压缩", "HEIC转图片", "OFD转图片", "Word转图片", "PPT转图片", "Excel转图片"},
            {"compress", "PDF压缩", "Word压缩", "PPT压缩", "图片压缩", "视频压缩"},
            {"merge", "PDF合并", "Word合并", "Excel合并", "PPT合并"},
            {"cad", "CAD转PDF", "CAD转图片", "CAD转DWF", "CAD版本转换", "PDF转CAD"},
            {"ebook", "转成PDF", "转成TXT", "转成Word"},
    };
    private static final String[][] ISSUES = {
            // category id, category title, question, answer
            {"1", "转换问题", "转换失败怎么办？", "<p>请确认文件没有损坏、密码输入正确，然后重新转换。CAD、OFD、电子书和视频暂不支持，会提示转换失败。</p>"},
            {"1", "转换问题", "转换后的文件在哪里？", "<p>转换成功的文件保存在下载目录中，也可以在“文件”页查看。</p>"},
            {"2", "账号问题", "如何登录？", "<p>在“我的”页输入手机号，获取验证码后即可登录。</p>"},
            {"2", "账号问题", "如何注销账号？", "<p>在“我的”-“设置”中选择注销账号，注销后数据将被清除。</p>"},
            {"3", "会员问题", "免费可以转换几次？", "<p>游客每天可免费转换" + FREE_CONVERSIONS_GUEST + "次，登录用户每天" + FREE_CONVERSIONS_USER + "次。</p>"},
    };

    private final SecureRandom random = new SecureRandom();
    private final File filesDir;
    private final ExecutorService workers;
    private final String appSecret;
    private String baseUrl = "";
    private int nextId = 10001;

    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Record> records = new LinkedHashMap<>();
    private final Map<String, Job> jobs = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Record> usage = new ArrayList<>();

    MainApi(File filesDir, ExecutorService workers) {
        this.filesDir = filesDir;
        this.workers = workers;
        this.appSecret = hex(8);
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    synchronized String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The main API: name is the path after /api/. */
    synchronized Object call(String name, BackendServer.Request r) throws IOException {
        User user = userOf(r.token);
        switch (name) {
            // account
            case "sms/send": return sendCode(r.get("mobile"), r.get("event"));
            case "user/mobile_login": return mobileLogin(r.get("mobile"), r.get("code"));
            case "user/third_login": return reply(0, "微信授权失败，请使用手机号登录", null);
            case "user/onekey_login": return reply(0, "一键登录不可用，请使用手机号登录", null);
            case "user/info": return user == null ? reply(401, "请先登录", null) : ok(userInfo(user));
            case "user/bind_mobile": return bindMobile(user, r.get("mobile"), r.get("code"));
            case "user/login_report": return ok(null);
            case "user/cancel": return cancelAccount(user);
            // members and orders
            case "vip/packages": return ok(packages());
            case "vip/single_package": return ok(map("id", "11", "name", "单次转换", "price", "3.00"));
            case "vip/renew_time": return ok(renewDates());
            case "vip/buy": return buy(user, r);
            case "order/list": return user == null ? reply(401, "请先登录", null) : ok(orders(user, r));
            // quota and config
            case "file/count": return ok(count(r.get("user_id"), r.get("file_type"), r.get("is_today"), r.get("is_vip")));
            case "config": return ok(config());
            // conversions and file records
            case "convert/server": return ok(map("server", baseUrl + "conv", "referer", baseUrl,
                    "appSecret", appSecret, "serverid", "1"));
            case "file/download_info": return downloadInfo(r.get("file_key"));
            case "file/add": return addRecord(r);
            case "file/state": record(r.get("file_key")).state = r.get("state"); return ok(null);
            case "file/download_state": record(r.get("file_key")).downloadState = r.get("state"); return ok(null);
            case "file/usage": return addUsage(r);
            case "file/list": return user == null ? reply(401, "请先登录", null) : ok(fileList(user, r));
            case "file/rename": return rename(user, r.get("file_key"), r.get("new_name"));
            case "file/delete": return delete(user, r.get("ids"), r.get("file_keys"));
            case "file/read": return markRead(r.get("file_key"));
            // feedback and questions
            case "upload": return upload(r);
            case "feedback": return submitFeedback(r);
            case "issue/categories": return ok(issueCategories());
            case "issue/list": return ok(issueList(r.get("id")));
            // start page, icons, update
            case "app/ad_switch": return ok(List.of(map("is_ad", "0")));
            case "app/banner": return ok(new ArrayList<>());
            case "app/ad_show": return ok(List.of(map("name", "android-startup-1", "status", "hidden")));
            case "app/icons": return ok(icons(r.get("group")));
            case "app/icon_flags": return ok(List.of(map("group_id", "pdf1", "flag", "hot"), map("group_id", "img", "flag", "new")));
            case "app/version": return ok(update());
            // reports
            case "stat/event": case "stat/page": return ok(null);
            case "log/error":
                System.out.println("backend stand-in: client error " + r.get("error") + " " + r.get("data"));
                return ok(null);
            // the segmentation service for matting
            case "image/segment": return segment(r);
            default: return reply(404, "没有这个接口: " + name, null);
        }
    }

    // ---------------------------------------------------------------- account

    private Object sendCode(String mobile, String event) {
        if (!mobile.matches("1[3-9]\\d{9}")) {
            return reply(0, "手机号格式不正确", null);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("backend stand-in: SMS code for " + mobile + " (" + event + "): " + code);
        return reply(1, "验证码已发送", null);
    }

    private boolean takeCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private Object mobileLogin(String mobile, String code) {
        if (!takeCode(mobile, code)) {
            return reply(0, "验证码错误", null);
        }
        User user = users.values().stream().filter(u -> mobile.equals(u.mobile)).findFirst().orElse(null);
        if (user == null) {
            user = new User(String.valueOf(nextId++), mobile);
        }
        users.values().remove(user);
        user.token = hex(16);
        users.put(user.token, user);
        return ok(map("userInfo", map("token", user.token, "user_id", user.userId)));
    }

    private Object bindMobile(User user, String mobile, String code) {
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        if (!takeCode(mobile, code)) {
            return reply(0, "验证码错误", null);
        }
        if (users.values().stream().anyMatch(u -> u != user && mobile.equals(u.mobile))) {
            return reply(0, "该手机号已绑定其他账号", null);
        }
        user.mobile = mobile;
        return reply(1, "绑定成功", null);
    }

    private Object cancelAccount(User user) {
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        users.remove(user.token);
        return reply(1, "账号已注销", null);
    }

    private Map<String, Object> userInfo(User user) {
        int used = count(user.userId, "0", "1", "");
        return map("user_id", user.userId, "nickname", user.mobile, "avatar", "", "mobile", user.mobile,
                "isvip", "0", "vip_type", "0", "vip_times", "0",
                "free_times", String.valueOf(Math.max(0, FREE_CONVERSIONS_USER - used)),
                "have_singleday_package", "0", "vip", null);
    }

    private User userOf(String token) {
        return token == null || token.isEmpty() ? null : users.get(token);
    }

    /**
     * The update check: no newer version, unless the system property update_apk names an APK file;
     * that file is then offered for download as version update_version (default 3.9.2, code 392).
     */
    private Map<String, Object> update() throws IOException {
        File apk = new File(System.getProperty("update_apk", ""));
        if (!apk.isFile()) {
            return map("version_code", 0, "version_name", "", "content", "", "md5", "", "downloadurl", "");
        }
        String version = System.getProperty("update_version", "3.9.2");
        File served = new File(filesDir, "update_" + Conversions.safeName(version) + ".apk");
        Files.copy(apk.toPath(), served.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        StringBuilder md5 = new StringBuilder();
        try {
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(Files.readAllBytes(served.toPath()))) {
                md5.append(String.format("%02x", b));
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        return map("version_code", parseInt(version.replaceAll("\\D", ""), 0), "version_name", version,
                "content", "新版本 " + version, "md5", md5.toString(), "downloadurl", baseUrl + "files/" + served.getName());
    }

    // ---------------------------------------------------------------- members and orders

    private List<Object> packages() {
        List<Object> list = new ArrayList<>();
        for (String[] p : PACKAGES) {
            list.add(map("id", p[0], "name", p[1], "money", p[2], "market_price", p[3], "exptime_text", p[4],
                    "memo", p[5], "expdate", "购买后立即生效", "file_limit_num", "0", "file_maxsize", "500",
                    "have_watermark", "0", "table_merge", "1", "batch_process", "1", "recommend", p[6],
                    "isrenew", Integer.valueOf(p[7])));
        }
        return list;
    }

    private List<String> renewDates() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long day = 24L * 3600 * 1000;
        return List.of(format.format(new Date()), format.format(new Date(System.currentTimeMillis() + 30 * day)));
    }

    /**
     * Creates an order, tagged with the screen or tool it was bought from ("source"), and answers code 1
     * with the payment data the app hands to the pay service; no payment completes here, so the order
     * stays unpaid in the order list.
     */
    private Object buy(User user, BackendServer.Request r) {
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        String[] pack = Arrays.stream(PACKAGES).filter(p -> p[0].equals(r.get("package_id"))).findFirst().orElse(null);
        if (pack == null) {
            return reply(0, "套餐不存在", null);
        }
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + random.nextInt(10000);
        long now = System.currentTimeMillis() / 1000;
        boolean wechat = "wechat".equals(r.get("paytype"));
        user.orders.add(0, map("order_no", orderNo, "name", pack[1], "money", pack[2], "status", "未支付",
                "paytype", wechat ? "微信支付" : "支付宝支付", "exptime", now, "createtime", now, "source", r.get("source")));
        String data = wechat
                ? new com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson(map("appid", "", "partnerid", "", "prepayid", orderNo,
                "package", "Sign=WXPay", "noncestr", hex(8), "timestamp", String.valueOf(now), "sign", ""))
                : "out_trade_no=" + orderNo + "&total_amount=" + pack[2] + "&subject=" + pack[1];
        return reply(1, "订单已创建", data);
    }

    private Object orders(User user, BackendServer.Request r) {
        return map("total", String.valueOf(user.orders.size()), "data", page(user.orders, r.get("page"), r.get("limit")));
    }

    // ---------------------------------------------------------------- quota and config

    /**
     * Conversions recorded for a user or device: only today's when isToday or isVip is "1", only
     * files of one category when fileType names one. Failed conversions do not count.
     */
    private int count(String userId, String fileType, String isToday, String isVip) {
        boolean today = "1".equals(isToday) || "1".equals(isVip);
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        int total = 0;
        List<Record> all = new ArrayList<>(records.values());
        all.addAll(usage);
        for (Record record : all) {
            boolean mine = !userId.isEmpty() && record.owners.contains(userId);
            boolean ofDay = !today || day.equals(new SimpleDateFormat("yyyyMMdd").format(new Date(record.createtime * 1000)));
            boolean ofType = fileType.isEmpty() || "0".equals(fileType) || fileType.equals(record.fileType());
            if (mine && ofDay && ofType && !"2".equals(record.state) && record.fileName != null) {
                total++;
            }
        }
        return total;
    }

    private Map<String, Object> config() {
        return map("upload_limit_vip", map("value", 500), "free_exchange_limit_guest", map("value", FREE_CONVERSIONS_GUEST),
                "free_exchange_limit", map("value", FREE_CONVERSIONS_USER), "upload_limit_guest", map("value", 100),
                "upload_limit_free", map("value", 100), "other_free_page", map("value", 3));
    }

    // ---------------------------------------------------------------- conversion server

    /** The conversion server: sub is "pollings" or "<group>/<op>" (an upload). */
    synchronized Object conversionServer(String sub, BackendServer.Request r) throws IOException {
        String fileKey = r.get("file_key");
        if (sub.equals("pollings")) {
            Job job = jobs.get(fileKey);
            return map("success", true, "file_key", fileKey, "data", List.of(map("state", job == null ? "2" : job.state)));
        }
        BackendServer.Part file = r.file("file");
        if (file == null || fileKey.isEmpty()) {
            return map("success", false, "msg", "缺少文件或file_key");
        }
        String op = sub.substring(sub.lastIndexOf('/') + 1);
        String group = sub.contains("/") ? sub.substring(0, sub.indexOf('/')) : "";
        Job job = jobs.get(fileKey);
        if (job == null || !job.state.equals("0")) {
            job = new Job(group, op);
            jobs.put(fileKey, job);
        }
        job.parts.add(file);
        job.passwords.add(r.get("password"));
        job.options = r;
        int expected = Conversions.takesManyFiles(op) ? Math.max(1, parseInt(r.get("n"), 1)) : 1;
        if (job.parts.size() >= expected) {
            job.state = "1";
            Job started = job;
            File outDir = new File(filesDir, fileKey);
            workers.submit(() -> started.run(outDir));
        }
        return map("success", true, "file_key", fileKey, "handle_type", op, "msg", "上传成功");
    }

    private Object downloadInfo(String fileKey) {
        Job job = jobs.get(fileKey);
        if (job == null || !job.state.equals("3")) {
            return reply(0, job != null && job.state.equals("2") ? "文件转换失败" : "文件还没有转换完成", null);
        }
        Record record = record(fileKey);
        if (record.fileName == null) {
            record.fileName = job.parts.get(0).fileName;
            record.handleType = job.op;
        }
        record.job = job;
        return ok(resultInfo(record));
    }

    private Map<String, Object> resultInfo(Record record) {
        return map("file_key", record.fileKey, "fileurl", record.fileurl(), "downloadurl", record.downloadurl(),
                "new_file_name", record.newFileName(), "id", record.id, "createtime", record.createtime);
    }

    // ---------------------------------------------------------------- file records

    private Record record(String fileKey) {
        return records.computeIfAbsent(fileKey, key -> new Record(String.valueOf(nextId++), key));
    }

    private Object addRecord(BackendServer.Request r) {
        Record record = record(r.get("file_key"));
        record.fileName = r.get("file_name");
        record.server = r.get("server");
        record.handleType = r.get("handle_type");
        record.fileSize = r.get("file_size");
        record.job = jobs.get(record.fileKey);
        for (String field : new String[]{"channel", "user_id", "token", "device_model"}) {
            record.owners.add(r.get(field));
        }
        record.owners.add(r.token);
        User user = userOf(r.get("token").isEmpty() ? r.token : r.get("token"));
        if (user != null) {
            record.owners.add(user.userId);
        }
        return ok(null);
    }

    private Object addUsage(BackendServer.Request r) {
        Record record = new Record("", "");
        record.fileName = r.get("file_name");
        record.owners.add(r.get("user_id"));
        usage.add(record);
        return ok(null);
    }

    private List<Record> recordsOf(User user) {
        List<Record> list = new ArrayList<>();
        for (Record record : records.values()) {
            if (record.fileName != null && (record.owners.contains(user.userId) || record.owners.contains(user.token))) {
                list.add(record);
            }
        }
        return list;
    }

    private Object fileList(User user, BackendServer.Request r) {
        List<Record> list = recordsOf(user);
        String keyword = r.get("keyword");
        String fileType = r.get("file_type");
        String isRead = r.get("isread");
        list.removeIf(record -> !record.newFileName().contains(keyword)
                || (!fileType.isEmpty() && !fileType.equals(record.fileType()))
                || ((isRead.equals("0") || isRead.equals("1")) && record.isread != Integer.parseInt(isRead)));
        Comparator<Record> order;
        switch (r.get("sort")) {
            case "new_file_size": order = Comparator.comparingLong(Record::newFileSize); break;
            case "new_file_name": order = Comparator.comparing(Record::newFileName); break;
            default: order = Comparator.comparingLong(record -> record.createtime);
        }
        list.sort("asc".equals(r.get("order")) ? order : order.reversed());
        List<Object> items = new ArrayList<>();
        for (Record record : list) {
            items.add(map("id", record.id, "file_key", record.fileKey, "handle_type", record.handleType,
                    "new_file_name", record.newFileName(), "new_file_size", record.newFileSize(),
                    "file_type", record.fileType(), "fileurl", record.fileurl(), "downloadurl", record.downloadurl(),
                    "createtime", record.createtime, "isread", record.isread, "status", record.status(),
                    "server", record.server, "remark", "", "uuid", record.fileKey));
        }
        int limit = parseInt(r.get("limit"), 10);
        return map("total", String.valueOf(items.size()), "current_page", String.valueOf(parseInt(r.get("page"), 1)),
                "last_page", String.valueOf(Math.max(1, (items.size() + limit - 1) / limit)),
                "per_page", String.valueOf(limit), "data", page(items, r.get("page"), r.get("limit")));
    }

    private Object rename(User user, String fileKey, String newName) throws IOException {
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        Record record = records.get(fileKey);
        if (record == null || !recordsOf(user).contains(record)) {
            return reply(0, "文件不存在", null);
        }
        String oldName = record.newFileName();
        String extension = oldName.contains(".") ? oldName.substring(oldName.lastIndexOf('.')) : "";
        String name = Conversions.safeName(newName.endsWith(extension) ? newName : newName + extension);
        if (newName.trim().isEmpty() || newName.matches(".*[/\\\\\u0000].*") || name.equals(".") || name.equals("..")) {
            return reply(0, "文件名不合法", null);
        }
        if (record.job != null && record.job.outputs.size() == 1) {
            File renamed = new File(record.job.outputs.get(0).getParentFile(), name);
            Files.move(record.job.outputs.get(0).toPath(), renamed.toPath());
            record.job.outputs.set(0, renamed);
        }
        record.newName = name;
        return ok(resultInfo(record));
    }

    private Object delete(User user, String ids, String fileKeys) {
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        Set<String> idSet = new HashSet<>(Arrays.asList(ids.split(",")));
        Set<String> keySet = new HashSet<>(Arrays.asList(fileKeys.split(",")));
        List<Record> mine = recordsOf(user);
        records.values().removeIf(record -> keySet.contains(record.fileKey) || (idSet.contains(record.id) && mine.contains(record)));
        return reply(1, "删除成功", null);
    }

    private Object markRead(String fileKeyOrId) {
        for (Record record : records.values()) {
            if (record.fileKey.equals(fileKeyOrId) || record.id.equals(fileKeyOrId)) {
                record.isread = 1;
                return ok(null);
            }
        }
        return reply(0, "文件不存在", null);
    }

    // ---------------------------------------------------------------- feedback, questions, icons

    private Object upload(BackendServer.Request r) throws IOException {
        BackendServer.Part part = r.file("file");
        if (part == null) {
            return reply(0, "没有收到文件", null);
        }
        String name = hex(4) + "_" + Conversions.safeName(part.fileName);
        File file = new File(filesDir, "upload/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), part.bytes);
        return ok(map("url", fileUrl("upload/" + name)));
    }

    private Object submitFeedback(BackendServer.Request r) {
        if (r.get("content").trim().isEmpty()) {
            return reply(0, "请输入反馈内容", null);
        }
        feedback.add(map("content", r.get("content"), "contact", r.get("contact"), "images", r.get("images"),
                "contact_type", r.get("contact_type")));
        System.out.println("backend stand-in: feedback " + feedback.get(feedback.size() - 1));
        return reply(1, "提交成功", null);
    }

    private List<Object> issueCategories() {
        Map<String, Object> categories = new LinkedHashMap<>();
        for (String[] issue : ISSUES) {
            categories.putIfAbsent(issue[0], map("id", issue[0], "title", issue[1]));
        }
        return new ArrayList<>(categories.values());
    }

    private List<Object> issueList(String id) {
        List<Object> list = new ArrayList<>();
        for (String[] issue : ISSUES) {
            if (issue[0].equals(id)) {
                list.add(map("id", issue[0], "title", issue[2], "content", issue[3]));
            }
        }
        return list;
    }

    private List<Object> icons(String group) {
        List<Object> list = new ArrayList<>();
        for (String[] icons : ICON_GROUPS) {
            if (icons[0].equals(group)) {
                for (int i = 1; i < icons.length; i++) {
                    list.add(map("name", icons[i], "group_id", group, "app_flag", i == 1 ? "hot" : "", "flag", ""));
                }
            }
        }
        return list;
    }

    private Object segment(BackendServer.Request r) throws IOException {
        BackendServer.Part part = r.file("file");
        if (part == null) {
            return reply(0, "没有收到图片", null);
        }
        String name = hex(4) + "_matting.png";
        File file = new File(filesDir, "upload/" + name);
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), Conversions.matting(part.bytes));
        } catch (IOException e) {
            return reply(0, "图片无法识别", null);
        }
        String url = fileUrl("upload/" + name);
        return ok(map("url", url, "imageURL", url));
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> ok(Object data) {
        return reply(1, "ok", data);
    }

    /** The URL of a file under the files folder, non-ASCII characters percent-encoded (as HttpURLConnection needs). */
    private String fileUrl(String relativePath) {
        try {
            return baseUrl + new URI(null, null, "files/" + relativePath, null).toASCIIString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static <T> List<T> page(List<T> list, String page, String limit) {
        int size = Math.max(1, parseInt(limit, 10));
        int from = Math.max(0, (parseInt(page, 1) - 1) * size);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private String hex(int bytes) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            text.append(String.format("%02x", random.nextInt(256)));
        }
        return text.toString();
    }

    private static class User {
        final String userId;
        String mobile;
        String token;
        final List<Object> orders = new ArrayList<>();

        User(String userId, String mobile) {
            this.userId = userId;
            this.mobile = mobile;
        }
    }

    /** A conversion: its uploaded parts, the options of the last upload, its state and outputs. */
    private class Job {
        final String group;
        final String op;
        final List<BackendServer.Part> parts = new ArrayList<>();
        final List<String> passwords = new ArrayList<>();
        BackendServer.Request options;
        volatile String state = "0";
        volatile List<File> outputs = new ArrayList<>();
        File zip;

        Job(String group, String op) {
            this.group = group;
            this.op = op;
        }

        void run(File outDir) {
            try {
                outDir.mkdirs();
                List<File> files = Conversions.convert(group, op, parts, passwords, options, outDir);
                String source = parts.get(0).fileName;
                zip = new File(outDir.getParentFile(), "zip/" + outDir.getName() + "/"
                        + Conversions.safeName(Conversions.baseName(source)) + ".zip");
                Conversions.zip(files, zip);
                outputs = new ArrayList<>(files);
                state = files.isEmpty() ? "2" : "3";
            } catch (Exception | LinkageError e) { // LinkageError: ofdrw paths built on PDFBox 2
                System.out.println("backend stand-in: " + op + " failed: " + e);
                state = "2";
            }
        }
    }

    private class Record {
        final String id;
        final String fileKey;
        final long createtime = System.currentTimeMillis() / 1000;
        final Set<String> owners = new HashSet<>();
        String fileName;
        String newName;
        String server = "";
        String handleType = "";
        String fileSize = "0";
        String state = "1";
        String downloadState = "";
        int isread;
        Job job;

        Record(String id, String fileKey) {
            this.id = id;
            this.fileKey = fileKey;
        }

        boolean hasResult() {
            return job != null && job.state.equals("3");
        }

        String newFileName() {
            if (newName != null) {
                return newName;
            }
            if (hasResult()) {
                return job.outputs.size() == 1 ? job.outputs.get(0).getName() : job.zip.getName();
            }
            return fileName == null ? "" : fileName;
        }

        long newFileSize() {
            if (hasResult()) {
                return job.outputs.size() == 1 ? job.outputs.get(0).length() : job.zip.length();
            }
            return parseInt(fileSize, 0);
        }

        String fileurl() {
            return hasResult() && job.outputs.size() == 1 ? url(job.outputs.get(0)) : "";
        }

        String downloadurl() {
            return hasResult() ? url(job.zip) : "";
        }

        private String url(File file) {
            return fileUrl(filesDir.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/'));
        }

        String fileType() {
            return Conversions.fileType(newFileName());
        }

        /** "3" done, "2" failed, "1" in progress, "5" a server record whose result is gone. */
        String status() {
            if (job != null) {
                return state.equals("2") || job.state.equals("2") ? "2" : job.state.equals("3") ? "3" : "1";
            }
            return server.isEmpty() || server.equals("local") ? state : "5";
        }
    }
}
