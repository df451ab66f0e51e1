// Smoke test of the stand-in for the app's backend: SMS login, and a PDF converted to Word through
// upload, polling, download info and download.
package com.example.yinleme.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BackendServerTest {

    private String base;

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void smsLoginAndPdfToWord() throws Exception {
        base = "http://127.0.0.1:" + BackendServer.start(0) + "/";
        assertEquals(1, post("api/sms/send", "mobile=13800000001&event=register").get("code").getAsInt());
        assertEquals(0, post("api/user/mobile_login", "mobile=13800000001&code=wrong").get("code").getAsInt());
        JsonObject login = post("api/user/mobile_login", "mobile=13800000001&code=" + BackendServer.lastCode("13800000001"));
        String token = login.getAsJsonObject("data").getAsJsonObject("userInfo").get("token").getAsString();
        assertEquals("0", post("api/user/info", "token=" + token).getAsJsonObject("data").get("isvip").getAsString());

        String server = post("api/convert/server", "").getAsJsonObject("data").get("server").getAsString();
        JsonObject upload = JsonParser.parseString(new String(request(server + "/doc/pdf2word", "multipart/form-data; boundary=XyZ",
                multipart("k1", "a.pdf", pdf("Hello converter"))), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("pdf2word", upload.get("handle_type").getAsString());
        String state = "1";
        for (int tick = 0; tick < 100 && state.equals("1"); tick++) {
            Thread.sleep(100);
            state = JsonParser.parseString(new String(request(server + "/pollings", "application/x-www-form-urlencoded",
                    "file_key=k1".getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonArray("data").get(0).getAsJsonObject().get("state").getAsString();
        }
        assertEquals("3", state);
        String fileurl = post("api/file/download_info", "file_key=k1").getAsJsonObject("data").get("fileurl").getAsString();
        assertTrue(fileurl.endsWith("/a.docx"));
        try (XWPFWordExtractor word = new XWPFWordExtractor(new XWPFDocument(new ByteArrayInputStream(request(fileurl, null, null))))) {
            assertTrue(word.getText().contains("Hello converter"));
        }
    }

    private JsonObject post(String path, String form) throws IOException {
        byte[] body = request(base + path, "application/x-www-form-urlencoded", form.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] request(String url, String type, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private static byte[] multipart(String fileKey, String fileName, byte[] file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file_key\"\r\n\r\n" + fileKey + "\r\n"
                + "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(file);
        out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static byte[] pdf(String text) throws IOException {
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                content.newLineAtOffset(72, 700);
                content.showText(text);
                content.endText();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }
}
