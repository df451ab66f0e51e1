// Stands in for the app's backend: the conversions of its conversion server, done for real with
// PDFBox, Apache POI, ImageIO, jsoup (EPUB chapters), java.util.zip, JCodec and ofdrw (OFD). What none of them can do
// (CAD, MOBI, XPS, HEIC/RAW, text recognition) throws, and the job is marked failed (state "2").
package com.example.yinleme.server;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdfwriter.ContentStreamWriter;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.documentinterchange.markedcontent.PDPropertyList;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.blend.BlendComposite;
import org.apache.pdfbox.pdmodel.graphics.blend.BlendMode;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.util.Matrix;
import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.extractor.POITextExtractor;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.util.Units;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.Document;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.Parser;
import org.jcodec.api.JCodecException;
import org.jcodec.api.awt.AWTFrameGrab;
import org.jcodec.api.awt.AWTSequenceEncoder;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Rational;
import org.ofdrw.converter.ImageMaker;
import org.ofdrw.reader.OFDReader;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.lang.invoke.MethodHandles;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

class Conversions {

    private static final COSName WATERMARK = COSName.getPDFName("Watermark");
    private static File systemFont;

    /** Operations whose one result is made of n uploads under one file_key. */
    static boolean takesManyFiles(String op) {
        return op.equals("merge") || op.startsWith("img2pdf") || op.startsWith("imagetopdf") || op.startsWith("imagetoword") || op.startsWith("imagetoexcel");
    }

    /** Converts the uploads of one job into files in outDir; throws when the job cannot be done. */
    static List<File> convert(String group, String op, List<BackendServer.Part> parts, List<String> passwords,
                              BackendServer.Request options, File outDir) throws IOException {
        BackendServer.Part part = parts.get(0);
        String base = safeName(baseName(part.fileName));
        String password = passwords.get(0);
        List<File> out = new ArrayList<>();
        switch (op) {
            case "pdf2word": out.add(pdfToWord(pdf(part, password), pages(options, -1), new File(outDir, base + ".docx"))); break;
            case "file2excel": out.add(pdfToExcel(pdf(part, password), new File(outDir, base + ".xlsx"))); break;
            case "file2ppt": out.add(pdfToPpt(pdf(part, password), new File(outDir, base + ".pptx"))); break;
            case "pdf2html": out.add(pdfToHtml(pdf(part, password), pages(options, -1), new File(outDir, base + ".html"))); break;
            case "pdf2txt": out.add(write(new File(outDir, base + ".txt"), String.join("\n", pdfText(pdf(part, password), pages(options, -1))))); break;
            case "crack": out.add(save(pdf(part, password), new File(outDir, base + ".pdf"))); break;
            case "deletewater": out.add(save(removeWatermarks(pdf(part, password)), new File(outDir, base + ".pdf"))); break;
            case "addtextwater": case "addimagewater": out.add(save(addWatermark(pdf(part, password), options), new File(outDir, base + ".pdf"))); break;
            case "pdfrotate": out.add(save(rotate(pdf(part, password), options.get("data_format")), new File(outDir, base + ".pdf"))); break;
            case "split": out.addAll(split(pdf(part, password), options, outDir, base)); break;
            case "extractimage": out.addAll(extractImages(pdf(part, password), options.get("data_format"), outDir, base)); break;
            case "pdf2img": out.addAll(renderPages(pdf(part, password), options, outDir, base)); break;
            case "word2img": case "excel2img": out.addAll(renderPages(textToPdf(officeText(part)), options, outDir, base)); break;
            case "ppt2img": out.addAll(slidesToImages(part, options, outDir, base)); break;
            case "ofd2img": out.addAll(writeImages(ofdPages(part, options), options, outDir, base)); break;
            case "ofd2pdf":
                List<BackendServer.Part> jpegs = new ArrayList<>();
                for (BufferedImage image : ofdPages(part, options)) {
                    jpegs.add(new BackendServer.Part(base + ".jpg", jpeg(image, 0.9f)));
                }
                out.add(imagesToPdf(jpegs, new File(outDir, base + ".pdf"))); break;
            case "word2pdf": case "ppt2pdf": case "excel2pdf": case "txt2pdf": case "wps2pdf":
                out.add(save(textToPdf(officeText(part)), new File(outDir, base + ".pdf"))); break;
            case "merge": out.add(group.equals("pdf") ? mergePdf(parts, passwords, outName(options, base, "pdf"), outDir)
                    : mergeOffice(parts, options.get("data_format"), outDir, outName(options, base, options.get("data_format")))); break;
            case "compress": out.add(group.equals("pdf") ? compressPdf(pdf(part, password), quality(options), new File(outDir, base + ".pdf"))
                    : compressImage(part, quality(options), outDir, base)); break;
            case "wordcompress": case "pptcompress": out.add(compressOffice(part, quality(options), new File(outDir, safeName(part.fileName)))); break;
            case "videocompress": out.add(compressVideo(part, quality(options), new File(outDir, base + ".mp4"))); break;
            case "img2img": case "img2jpg": case "img2png": case "img2bmp": case "tiff2img": case "img2icon":
                String format = options.get("data_format").isEmpty() ? op.substring(4) : options.get("data_format");
                out.add(convertImage(part, format.equals("icon") ? "ico" : format, outDir, base)); break;
            case "eb2txt": out.add(write(new File(outDir, base + ".txt"), bookText(part, password, options))); break;
            case "eb2pdf": out.add(save(textToPdf(bookText(part, password, options)), new File(outDir, base + ".pdf"))); break;
            case "eb2word": out.add(textToWord(bookText(part, password, options), new File(outDir, base + ".docx"))); break;
            case "matting": out.add(Files.write(new File(outDir, base + ".png").toPath(), matting(part.bytes)).toFile()); break;
            default:
                if (op.startsWith("img2pdf") || op.startsWith("imagetopdf")) {
                    out.add(imagesToPdf(parts, new File(outDir, base + ".pdf")));
                } else if (op.startsWith("imagetoword")) {
                    out.add(imagesToWord(pictures(parts), new File(outDir, base + ".docx")));
                } else if (op.startsWith("imagetoexcel")) {
                    out.add(imagesToExcel(pictures(parts), new File(outDir, base + ".xlsx")));
                } else {
                    throw new IOException("no package here converts " + group + "/" + op);
                }
        }
        return out;
    }

    // ---------------------------------------------------------------- PDF in

    private static PDDocument pdf(BackendServer.Part part, String password) throws IOException {
        PDDocument document = Loader.loadPDF(part.bytes, password == null ? "" : password);
        document.setAllSecurityToBeRemoved(true);
        return document;
    }

    private static File save(PDDocument document, File file) throws IOException {
        try (document) {
            document.save(file);
        }
        return file;
    }

    /** 1-based page numbers chosen by page_type and page_value (limited to a free page count), or all. */
    static List<Integer> pages(BackendServer.Request options, int count) {
        String type = options.get("page_type");
        List<String> values = options.all("page_value");
        int limit = Integer.MAX_VALUE;
        if (values.size() > 1 || (values.size() == 1 && !type.equals("appoint"))) {
            limit = values.get(0).matches("\\d+") && !values.get(0).equals("0") ? Integer.parseInt(values.get(0)) : limit;
        }
        List<Integer> pages = new ArrayList<>();
        for (int[] range : ranges(type.equals("appoint") ? options.get("page_value") : "", count)) {
            for (int page = range[0]; page <= range[1] && pages.size() < limit; page++) {
                if ((!type.equals("odd") || page % 2 == 1) && (!type.equals("even") || page % 2 == 0)) {
                    pages.add(page);
                }
            }
        }
        return pages;
    }

    /** Page ranges of a text like "1-3,5" (Chinese commas too); empty text = every page. */
    private static List<int[]> ranges(String text, int count) {
        int last = count < 0 ? 100000 : count;
        List<int[]> ranges = new ArrayList<>();
        for (String piece : text.replace('，', ',').replace('－', '-').replace('—', '-').split(",")) {
            String[] bounds = piece.trim().split("\\s*-\\s*");
            if (piece.trim().matches("\\d+(\\s*-\\s*\\d+)?")) {
                int from = Math.max(1, Integer.parseInt(bounds[0]));
                ranges.add(new int[]{from, Math.min(last, Integer.parseInt(bounds[bounds.length - 1]))});
            }
        }
        if (ranges.isEmpty()) {
            ranges.add(new int[]{1, last});
        }
        return ranges;
    }

    private static List<String> pdfText(PDDocument document, List<Integer> pages) throws IOException {
        try (document) {
            PDFTextStripper stripper = new PDFTextStripper();
            List<String> texts = new ArrayList<>();
            for (int page : pages) {
                if (page > document.getNumberOfPages()) {
                    break;
                }
                stripper.setStartPage(page);
                stripper.setEndPage(page);
                texts.add(stripper.getText(document));
            }
            return texts;
        }
    }

    private static File pdfToWord(PDDocument document, List<Integer> pages, File file) throws IOException {
        try (XWPFDocument word = new XWPFDocument()) {
            List<String> texts = pdfText(document, pages);
            for (int i = 0; i < texts.size(); i++) {
                for (String line : texts.get(i).split("\\r?\\n")) {
                    word.createParagraph().createRun().setText(line);
                }
                if (i < texts.size() - 1) {
                    word.createParagraph().createRun().addBreak(BreakType.PAGE);
                }
            }
            return writeWord(word, file);
        }
    }

    private static File pdfToExcel(PDDocument document, File file) throws IOException {
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            List<String> texts = pdfText(document, pages(new BackendServer.Request(), document.getNumberOfPages()));
            for (int i = 0; i < texts.size(); i++) {
                Sheet sheet = workbook.createSheet("第" + (i + 1) + "页");
                String[] lines = texts.get(i).split("\\r?\\n");
                for (int r = 0; r < lines.length; r++) {
                    String[] cells = lines[r].trim().split("\\s{2,}|\\t");
                    Row row = sheet.createRow(r);
                    for (int c = 0; c < cells.length; c++) {
                        row.createCell(c).setCellValue(cells[c]);
                    }
                }
            }
            try (OutputStream out = new FileOutputStream(file)) {
                workbook.write(out);
            }
            return file;
        }
    }

    private static File pdfToPpt(PDDocument document, File file) throws IOException {
        try (XMLSlideShow show = new XMLSlideShow()) {
            for (String text : pdfText(document, pages(new BackendServer.Request(), document.getNumberOfPages()))) {
                XSLFTextBox box = show.createSlide().createTextBox();
                Dimension size = show.getPageSize();
                box.setAnchor(new java.awt.Rectangle(30, 30, size.width - 60, size.height - 60));
                box.setText(text.trim());
            }
            try (OutputStream out = new FileOutputStream(file)) {
                show.write(out);
            }
            return file;
        }
    }

    private static File pdfToHtml(PDDocument document, List<Integer> pages, File file) throws IOException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"></head><body>\n");
        for (String text : pdfText(document, pages)) {
            html.append("<div class=\"page\">\n");
            for (String line : text.split("\\r?\\n")) {
                html.append("<p>").append(line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</p>\n");
            }
            html.append("</div>\n");
        }
        return write(file, html.append("</body></html>\n").toString());
    }

    // ---------------------------------------------------------------- PDF tools

    private static PDDocument rotate(PDDocument document, String angle) {
        int degrees = angle.matches("-?\\d+") ? Integer.parseInt(angle) : 90;
        for (PDPage page : document.getPages()) {
            page.setRotation(((page.getRotation() + degrees) % 360 + 360) % 360);
        }
        return document;
    }

    private static List<File> split(PDDocument document, BackendServer.Request options, File outDir, String base) throws IOException {
        List<File> files = new ArrayList<>();
        try (document) {
            int count = document.getNumberOfPages();
            List<int[]> ranges = options.get("page_type").equals("appoint") ? ranges(options.get("page_value"), count) : new ArrayList<>();
            if (ranges.isEmpty()) {
                for (int page = 1; page <= count; page++) {
                    ranges.add(new int[]{page, page});
                }
            }
            for (int[] range : ranges) {
                if (range[0] > range[1]) {
                    continue;
                }
                try (PDDocument piece = new PDDocument()) {
                    for (int page = range[0]; page <= range[1]; page++) {
                        piece.importPage(document.getPage(page - 1));
                    }
                    String suffix = range[0] == range[1] ? "" + range[0] : range[0] + "-" + range[1];
                    File file = new File(outDir, base + "_" + suffix + ".pdf");
                    piece.save(file);
                    files.add(file);
                }
            }
        }
        if (files.isEmpty()) {
            throw new IOException("no pages chosen");
        }
        return files;
    }

    private static File mergePdf(List<BackendServer.Part> parts, List<String> passwords, String name, File outDir) throws IOException {
        PDFMergerUtility merger = new PDFMergerUtility();
        List<PDDocument> sources = new ArrayList<>();
        try (PDDocument merged = new PDDocument()) {
            for (int i = 0; i < parts.size(); i++) {
                PDDocument source = pdf(parts.get(i), passwords.get(i));
                sources.add(source);
                merger.appendDocument(merged, source);
            }
            return save(merged, new File(outDir, name));
        } finally {
            for (PDDocument source : sources) {
                source.close();
            }
        }
    }

    /** Re-encodes the images of the pages as JPEG at the given quality and saves with object streams. */
    private static File compressPdf(PDDocument document, float quality, File file) throws IOException {
        try (document) {
            for (PDPage page : document.getPages()) {
                PDResources resources = page.getResources();
                for (COSName name : resources.getXObjectNames()) {
                    PDXObject object = resources.getXObject(name);
                    if (object instanceof PDImageXObject) {
                        BufferedImage image = ((PDImageXObject) object).getImage();
                        resources.put(name, JPEGFactory.createFromImage(document, opaque(image), quality));
                    }
                }
            }
            document.save(file, CompressParameters.DEFAULT_COMPRESSION);
            return file;
        }
    }

    private static List<File> extractImages(PDDocument document, String format, File outDir, String base) throws IOException {
        String type = format.equalsIgnoreCase("png") ? "png" : "jpg";
        List<File> files = new ArrayList<>();
        try (document) {
            for (PDPage page : document.getPages()) {
                PDResources resources = page.getResources();
                for (COSName name : resources.getXObjectNames()) {
                    PDXObject object = resources.getXObject(name);
                    if (object instanceof PDImageXObject) {
                        File file = new File(outDir, base + "_" + (files.size() + 1) + "." + type);
                        BufferedImage image = ((PDImageXObject) object).getImage();
                        ImageIO.write(type.equals("jpg") ? opaque(image) : image, type, file);
                        files.add(file);
                    }
                }
            }
        }
        if (files.isEmpty()) {
            throw new IOException("the PDF holds no images");
        }
        return files;
    }

    /** Renders the chosen pages (data_quality 100/50/0 = 150/100/72 dpi); merge_all 1 side by side, 2 stacked. */
    private static List<File> renderPages(PDDocument document, BackendServer.Request options, File outDir, String base) throws IOException {
        int quality = parse(options.get("data_quality"), 100);
        float dpi = quality >= 100 ? 150 : quality >= 50 ? 100 : 72;
        List<BufferedImage> images = new ArrayList<>();
        try (document) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int page : pages(options, document.getNumberOfPages())) {
                images.add(renderer.renderImageWithDPI(page - 1, dpi));
            }
        }
        return writeImages(images, options, outDir, base);
    }

    private static List<File> slidesToImages(BackendServer.Part part, BackendServer.Request options, File outDir, String base) throws IOException {
        List<BufferedImage> images = new ArrayList<>();
        try (SlideShow<?, ?> show = SlideShowFactory.create(new ByteArrayInputStream(part.bytes))) {
            Dimension size = show.getPageSize();
            List<? extends Slide<?, ?>> slides = show.getSlides();
            for (int page : pages(options, slides.size())) {
                BufferedImage image = new BufferedImage(size.width * 2, size.height * 2, BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics = image.createGraphics();
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                graphics.setPaint(Color.WHITE);
                graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
                graphics.scale(2, 2);
                slides.get(page - 1).draw(graphics);
                graphics.dispose();
                images.add(image);
            }
        }
        return writeImages(images, options, outDir, base);
    }

    /** The chosen OFD pages drawn by ofdrw at 150 dpi (its PDF writers need PDFBox 2, which PDFBox 3 replaces here). */
    private static List<BufferedImage> ofdPages(BackendServer.Part part, BackendServer.Request options) throws IOException {
        defineSeparableBlendMode();
        List<BufferedImage> images = new ArrayList<>();
        try (OFDReader reader = new OFDReader(new ByteArrayInputStream(part.bytes))) {
            ImageMaker maker = new ImageMaker(reader, 150 / 25.4) {
                @Override
                protected Composite getStampComposite() { // ofdrw's own reads a PDFBox 2 field
                    return BlendComposite.getInstance(BlendMode.MULTIPLY, 1);
                }
            };
            for (int page : pages(options, maker.pageSize())) {
                images.add(maker.makePage(page - 1));
            }
        }
        return images;
    }

    /**
     * ofdrw's image maker was built on PDFBox 2, whose BlendMode.MULTIPLY has the type SeparableBlendMode that PDFBox 3
     * dropped; the bytecode verifier needs that type to load the maker, so an empty subclass of BlendMode stands in.
     */
    private static synchronized void defineSeparableBlendMode() throws IOException {
        String name = "org/apache/pdfbox/pdmodel/graphics/blend/SeparableBlendMode";
        try {
            Class.forName(name.replace('/', '.'), false, BlendMode.class.getClassLoader());
        } catch (ClassNotFoundException missing) {
            // a Java 8 class file: constants #1 this class named by #2, #3 its super class named by #4; public synthetic, no members
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeLong(0xCAFEBABE00000034L);
            out.writeShort(5);
            String[] classes = {name, BlendMode.class.getName().replace('.', '/')};
            for (int i = 0; i < 2; i++) {
                out.writeByte(7);
                out.writeShort(2 * i + 2);
                out.writeByte(1);
                out.writeUTF(classes[i]);
            }
            out.writeShort(0x1021);
            out.writeInt(0x00010003);
            out.writeLong(0);
            try {
                MethodHandles.privateLookupIn(BlendMode.class, MethodHandles.lookup()).defineClass(bytes.toByteArray());
            } catch (IllegalAccessException e) {
                throw new IOException(e);
            }
        }
    }

    /** Writes the images as data_format (png, else jpg); merge_all 1 joins them side by side, 2 stacked. */
    private static List<File> writeImages(List<BufferedImage> images, BackendServer.Request options, File outDir, String base) throws IOException {
        if (images.isEmpty()) {
            throw new IOException("no pages chosen");
        }
        String mergeAll = options.get("merge_all");
        String format = options.get("data_format").equalsIgnoreCase("png") ? "png" : "jpg";
        if (mergeAll.equals("1") || mergeAll.equals("2")) {
            boolean across = mergeAll.equals("1");
            int width = 0;
            int height = 0;
            for (BufferedImage image : images) {
                width = across ? width + image.getWidth() : Math.max(width, image.getWidth());
                height = across ? Math.max(height, image.getHeight()) : height + image.getHeight();
            }
            BufferedImage joined = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = joined.createGraphics();
            graphics.setPaint(Color.WHITE);
            graphics.fillRect(0, 0, width, height);
            int offset = 0;
            for (BufferedImage image : images) {
                graphics.drawImage(image, across ? offset : 0, across ? 0 : offset, null);
                offset += across ? image.getWidth() : image.getHeight();
            }
            graphics.dispose();
            images = List.of(joined);
        }
        List<File> files = new ArrayList<>();
        for (BufferedImage image : images) {
            File file = new File(outDir, base + (images.size() > 1 ? "_" + (files.size() + 1) : "") + "." + format);
            ImageIO.write(opaque(image), format, file);
            files.add(file);
        }
        return files;
    }

    /** Draws the text or image mark on every page, inside an /Artifact /Watermark marked-content section. */
    private static PDDocument addWatermark(PDDocument document, BackendServer.Request options) throws IOException {
        float opacity = parseFloat(options.get("fill_opacity"), 0.5f);
        opacity = opacity > 1 ? opacity / 100 : opacity;
        double angle = Math.toRadians(parseFloat(options.get("rotation"), 0));
        BackendServer.Part imagePart = options.file("img_file");
        PDImageXObject image = imagePart == null ? null : PDImageXObject.createFromByteArray(document, imagePart.bytes, imagePart.fileName);
        String text = options.get("watertxt");
        if (image == null && text.isEmpty()) {
            throw new IOException("no watermark given");
        }
        PDFont font = font(document);
        text = printable(font, text);
        float size = parseFloat(options.get("font_size"), 36);
        Color color = parseColor(options.get("txt_color"));
        boolean tile = options.get("btile").equals("1");
        for (PDPage page : document.getPages()) {
            PDRectangle box = page.getCropBox();
            COSDictionary properties = new COSDictionary();
            properties.setItem(COSName.TYPE, COSName.getPDFName("Pagination"));
            properties.setItem(COSName.SUBTYPE, WATERMARK);
            try (PDPageContentStream content = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true, true)) {
                content.beginMarkedContent(COSName.ARTIFACT, PDPropertyList.create(properties));
                PDExtendedGraphicsState state = new PDExtendedGraphicsState();
                state.setNonStrokingAlphaConstant(opacity);
                state.setStrokingAlphaConstant(opacity);
                content.setGraphicsStateParameters(state);
                if (image != null) {
                    float width = box.getWidth() / 3;
                    float height = width * image.getHeight() / image.getWidth();
                    content.saveGraphicsState();
                    content.transform(Matrix.getRotateInstance(angle, box.getLowerLeftX() + box.getWidth() / 2, box.getLowerLeftY() + box.getHeight() / 2));
                    content.drawImage(image, -width / 2, -height / 2, width, height);
                    content.restoreGraphicsState();
                } else {
                    float width = font.getStringWidth(text) / 1000 * size;
                    content.setNonStrokingColor(color);
                    content.beginText();
                    content.setFont(font, size);
                    float stepX = tile ? width + size * 3 : box.getWidth();
                    float stepY = tile ? size * 5 : box.getHeight();
                    for (float y = tile ? 0 : box.getHeight() / 2; y < box.getHeight(); y += stepY) {
                        for (float x = tile ? 0 : box.getWidth() / 2 - width / 2; x < box.getWidth(); x += stepX) {
                            content.setTextMatrix(Matrix.getRotateInstance(angle, box.getLowerLeftX() + x, box.getLowerLeftY() + y));
                            content.showText(text);
                        }
                    }
                    content.endText();
                }
                content.endMarkedContent();
            }
        }
        return document;
    }

    /** Drops /Artifact sections marked /Watermark from the page contents and watermark annotations. */
    private static PDDocument removeWatermarks(PDDocument document) throws IOException {
        for (PDPage page : document.getPages()) {
            PDFStreamParser parser = new PDFStreamParser(page);
            List<Object> tokens = parser.parse();
            List<Object> kept = new ArrayList<>();
            List<Object> operands = new ArrayList<>();
            Deque<Boolean> sections = new ArrayDeque<>();
            int skipping = 0;
            for (Object token : tokens) {
                if (!(token instanceof Operator)) {
                    operands.add(token);
                    continue;
                }
                String name = ((Operator) token).getName();
                boolean wasSkipping = skipping > 0;
                if (name.equals("BDC") || name.equals("BMC")) {
                    boolean watermark = skipping > 0 || isWatermark(page.getResources(), operands);
                    sections.push(watermark);
                    skipping += watermark ? 1 : 0;
                } else if (name.equals("EMC") && !sections.isEmpty() && sections.pop()) {
                    skipping--;
                    wasSkipping = true;
                }
                if (!wasSkipping && skipping == 0) {
                    kept.addAll(operands);
                    kept.add(token);
                }
                operands.clear();
            }
            PDStream stream = new PDStream(document);
            try (OutputStream out = stream.createOutputStream(COSName.FLATE_DECODE)) {
                new ContentStreamWriter(out).writeTokens(kept);
            }
            page.setContents(stream);
            page.getAnnotations().removeIf(annotation -> WATERMARK.equals(annotation.getCOSObject().getCOSName(COSName.SUBTYPE)));
        }
        return document;
    }

    private static boolean isWatermark(PDResources resources, List<Object> operands) {
        if (operands.size() < 2 || !COSName.ARTIFACT.equals(operands.get(0))) {
            return false;
        }
        Object properties = operands.get(1);
        if (properties instanceof COSName && resources != null) {
            PDPropertyList list = resources.getProperties((COSName) properties);
            properties = list == null ? null : list.getCOSObject();
        }
        return properties instanceof COSDictionary && WATERMARK.equals(((COSDictionary) properties).getCOSName(COSName.SUBTYPE));
    }

    // ---------------------------------------------------------------- Office and text to PDF

    /** The text of a Word, Excel, PowerPoint (old or new formats, WPS as Word) or text file. */
    private static String officeText(BackendServer.Part part) throws IOException {
        String name = part.fileName.toLowerCase(Locale.ROOT);
        if (name.endsWith(".txt")) {
            return decodeText(part.bytes);
        }
        try (POITextExtractor extractor = ExtractorFactory.createExtractor(new ByteArrayInputStream(part.bytes))) {
            return extractor.getText();
        }
    }

    /** The text of an e-book: an EPUB's chapters, a PDF's pages, a TXT or Word file's text; a MOBI has no reader here. */
    private static String bookText(BackendServer.Part part, String password, BackendServer.Request options) throws IOException {
        String name = part.fileName.toLowerCase(Locale.ROOT);
        if (name.endsWith(".mobi")) {
            throw new IOException("no package here converts " + name);
        }
        return name.endsWith(".epub") ? epubText(part.bytes)
                : name.endsWith(".pdf") ? String.join("\n", pdfText(pdf(part, password), pages(options, -1))) : officeText(part);
    }

    /** The chapters' text in reading order: META-INF/container.xml names the OPF, whose spine lists the chapters. */
    private static String epubText(byte[] bytes) throws IOException {
        Map<String, byte[]> entries = unzip(bytes);
        String opfPath = markup(entries.get("META-INF/container.xml"), Parser.xmlParser()).select("rootfile").attr("full-path");
        Element opf = markup(entries.get(opfPath), Parser.xmlParser());
        List<String> chapters = new ArrayList<>();
        for (Element itemref : opf.select("spine > itemref")) {
            String href = URI.create(opf.getElementById(itemref.attr("idref")).attr("href")).getPath();
            chapters.add(htmlText(entries.get(Path.of(opfPath).resolveSibling(href).normalize().toString())));
        }
        return String.join("\n", chapters);
    }

    private static org.jsoup.nodes.Document markup(byte[] bytes, Parser parser) throws IOException {
        if (bytes == null) {
            throw new IOException("not an EPUB: a part it names is missing");
        }
        return Jsoup.parse(new ByteArrayInputStream(bytes), null, "", parser);
    }

    /** An (X)HTML page's text, a line for each block (paragraph, heading ...) or line break. */
    private static String htmlText(byte[] bytes) throws IOException {
        StringBuilder text = new StringBuilder();
        markup(bytes, Parser.htmlParser()).body().traverse((node, depth) -> text.append(node instanceof TextNode ? ((TextNode) node).text()
                : node.nameIs("br") || node instanceof Element && ((Element) node).isBlock() ? "\n" : ""));
        return text.toString().lines().map(String::strip).filter(line -> !line.isEmpty()).collect(Collectors.joining("\n"));
    }

    private static String decodeText(byte[] bytes) {
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(bytes)).toString().replace("\uFEFF", "");
        } catch (CharacterCodingException e) {
            return new String(bytes, Charset.forName("GBK"));
        }
    }

    /** Lays text out on A4 pages, wrapping long lines. */
    private static PDDocument textToPdf(String text) throws IOException {
        PDDocument document = new PDDocument();
        PDFont font = font(document);
        float size = 11;
        float margin = 50;
        float width = PDRectangle.A4.getWidth() - 2 * margin;
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.replace("\t", "    ").split("\\r?\\n|\\r")) {
            String line = printable(font, paragraph);
            while (font.getStringWidth(line) / 1000 * size > width) {
                int cut = line.length() - 1;
                while (cut > 1 && font.getStringWidth(line.substring(0, cut)) / 1000 * size > width) {
                    cut--;
                }
                lines.add(line.substring(0, cut));
                line = line.substring(cut);
            }
            lines.add(line);
        }
        int perPage = (int) ((PDRectangle.A4.getHeight() - 2 * margin) / (size * 1.5f));
        for (int start = 0; start < lines.size(); start += perPage) {
            PDPage page = new PDPage(PDRectangle.A4);
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(font, size);
                content.setLeading(size * 1.5f);
                content.newLineAtOffset(margin, PDRectangle.A4.getHeight() - margin);
                for (String line : lines.subList(start, Math.min(lines.size(), start + perPage))) {
                    content.showText(line);
                    content.newLine();
                }
                content.endText();
            }
        }
        return document;
    }

    private static PDFont font(PDDocument document) throws IOException {
        File file = systemFont();
        return file == null ? new PDType1Font(Standard14Fonts.FontName.HELVETICA) : PDType0Font.load(document, file);
    }

    /** The text with every character the font cannot show replaced by '?'. */
    private static String printable(PDFont font, String text) {
        StringBuilder result = new StringBuilder();
        text.codePoints().forEach(codePoint -> {
            String character = new String(Character.toChars(codePoint));
            try {
                font.encode(character);
                result.append(font.getStringWidth(character) > 0 || codePoint == ' ' ? character : "?");
            } catch (IOException | IllegalArgumentException e) {
                result.append('?');
            }
        });
        return result.toString();
    }

    /** A TrueType font of this machine, one with Chinese glyphs first, then DejaVu Sans; or null. */
    static synchronized File systemFont() {
        if (systemFont == null) {
            try (var paths = Files.walk(new File("/usr/share/fonts").toPath())) {
                systemFont = paths.map(java.nio.file.Path::toFile).filter(f -> f.getName().toLowerCase(Locale.ROOT).endsWith(".ttf"))
                        .min(Comparator.comparingInt(f -> f.getName().matches("(?i).*(fallback|cjk|wqy|hei|song|kai).*") ? 0
                                : f.getName().equals("DejaVuSans.ttf") ? 1 : 2))
                        .orElse(null);
            } catch (IOException e) {
                return null;
            }
        }
        return systemFont;
    }

    // ---------------------------------------------------------------- Office merge and compression

    private static File mergeOffice(List<BackendServer.Part> parts, String format, File outDir, String name) throws IOException {
        File file = new File(outDir, name);
        switch (format) {
            case "xlsx":
                try (XSSFWorkbook merged = new XSSFWorkbook()) {
                    DataFormatter formatter = new DataFormatter();
                    for (BackendServer.Part part : parts) {
                        try (Workbook source = WorkbookFactory.create(new ByteArrayInputStream(part.bytes))) {
                            for (Sheet sheet : source) {
                                Sheet copy = merged.createSheet(merged.getNumberOfSheets() + 1 + "_" + sheet.getSheetName());
                                for (Row row : sheet) {
                                    Row newRow = copy.createRow(row.getRowNum());
                                    for (Cell cell : row) {
                                        newRow.createCell(cell.getColumnIndex()).setCellValue(formatter.formatCellValue(cell));
                                    }
                                }
                            }
                        }
                    }
                    try (OutputStream out = new FileOutputStream(file)) {
                        merged.write(out);
                    }
                }
                return file;
            case "pptx":
                try (XMLSlideShow merged = new XMLSlideShow()) {
                    for (BackendServer.Part part : parts) {
                        try (XMLSlideShow source = new XMLSlideShow(new ByteArrayInputStream(part.bytes))) {
                            merged.setPageSize(source.getPageSize());
                            for (XSLFSlide slide : source.getSlides()) {
                                merged.createSlide().importContent(slide);
                            }
                        }
                    }
                    try (OutputStream out = new FileOutputStream(file)) {
                        merged.write(out);
                    }
                }
                return file;
            default:
                try (XWPFDocument merged = new XWPFDocument(new ByteArrayInputStream(parts.get(0).bytes))) {
                    for (BackendServer.Part part : parts.subList(1, parts.size())) {
                        merged.createParagraph().createRun().addBreak(BreakType.PAGE);
                        try (XWPFDocument source = new XWPFDocument(new ByteArrayInputStream(part.bytes))) {
                            for (IBodyElement element : source.getBodyElements()) {
                                if (element instanceof XWPFParagraph) {
                                    XWPFParagraph paragraph = merged.createParagraph();
                                    merged.setParagraph(paragraph, merged.getParagraphs().size() - 1);
                                    paragraph.getCTP().set(((XWPFParagraph) element).getCTP());
                                } else if (element instanceof XWPFTable) {
                                    XWPFTable table = merged.createTable();
                                    merged.setTable(merged.getTables().size() - 1, table);
                                    table.getCTTbl().set(((XWPFTable) element).getCTTbl());
                                }
                            }
                        }
                    }
                    return writeWord(merged, file);
                }
        }
    }

    /** Re-encodes the JPEG pictures inside a .docx/.pptx at the given quality and deflates every entry fully. */
    private static File compressOffice(BackendServer.Part part, float quality, File file) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(part.bytes));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.setLevel(Deflater.BEST_COMPRESSION);
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                byte[] bytes = in.readAllBytes();
                String name = entry.getName().toLowerCase(Locale.ROOT);
                if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                    BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
                    byte[] smaller = image == null ? bytes : jpeg(image, quality);
                    bytes = smaller.length < bytes.length ? smaller : bytes;
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
        return file;
    }

    /** A paragraph for each line. */
    private static File textToWord(String text, File file) throws IOException {
        try (XWPFDocument word = new XWPFDocument()) {
            for (String line : text.split("\\r?\\n")) {
                word.createParagraph().createRun().setText(line);
            }
            return writeWord(word, file);
        }
    }

    private static File writeWord(XWPFDocument word, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            word.write(out);
        }
        return file;
    }

    // ---------------------------------------------------------------- images

    private static BufferedImage readImage(BackendServer.Part part) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(part.bytes));
        if (image == null) {
            throw new IOException("no image reader here for " + part.fileName);
        }
        return image;
    }

    private static File convertImage(BackendServer.Part part, String format, File outDir, String base) throws IOException {
        BufferedImage image = readImage(part);
        String type = format.toLowerCase(Locale.ROOT).replace("jpeg", "jpg").replace("tiff", "tif");
        File file = new File(outDir, base + "." + type);
        if (type.equals("ico")) {
            return writeIcon(image, file);
        }
        boolean noAlpha = type.equals("jpg") || type.equals("bmp");
        if (!ImageIO.write(noAlpha ? opaque(image) : image, type.equals("tif") ? "tiff" : type, file)) {
            throw new IOException("no image writer here for " + format);
        }
        return file;
    }

    /** An .ico holding one PNG image of at most 256 x 256. */
    private static File writeIcon(BufferedImage image, File file) throws IOException {
        int side = Math.min(256, Math.max(image.getWidth(), image.getHeight()));
        BufferedImage icon = scaled(image, side, side, BufferedImage.TYPE_INT_ARGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(icon, "png", png);
        ByteBuffer header = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN);
        header.putShort((short) 0).putShort((short) 1).putShort((short) 1);
        header.put((byte) (side % 256)).put((byte) (side % 256)).put((byte) 0).put((byte) 0);
        header.putShort((short) 1).putShort((short) 32).putInt(png.size()).putInt(22);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            png.writeTo(out);
        }
        return file;
    }

    private static File compressImage(BackendServer.Part part, float quality, File outDir, String base) throws IOException {
        BufferedImage image = readImage(part);
        if (image.getColorModel().hasAlpha()) {
            File file = new File(outDir, base + ".png");
            ImageIO.write(image, "png", file);
            return file;
        }
        return Files.write(new File(outDir, base + ".jpg").toPath(), jpeg(image, quality)).toFile();
    }

    private static BufferedImage scaled(BufferedImage image, int width, int height, int type) {
        BufferedImage scaled = new BufferedImage(width, height, type);
        Graphics2D graphics = scaled.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics.drawImage(image, 0, 0, width, height, null);
        graphics.dispose();
        return scaled;
    }

    private static File imagesToPdf(List<BackendServer.Part> parts, File file) throws IOException {
        try (PDDocument document = new PDDocument()) {
            for (BackendServer.Part part : parts) {
                String name = part.fileName.toLowerCase(Locale.ROOT);
                PDImageXObject image = name.endsWith(".jpg") || name.endsWith(".jpeg")
                        ? JPEGFactory.createFromByteArray(document, part.bytes)
                        : LosslessFactory.createFromImage(document, readImage(part));
                PDPage page = new PDPage(PDRectangle.A4);
                document.addPage(page);
                float scale = Math.min((PDRectangle.A4.getWidth() - 40) / image.getWidth(), (PDRectangle.A4.getHeight() - 40) / image.getHeight());
                float width = image.getWidth() * Math.min(scale, 1);
                float height = image.getHeight() * Math.min(scale, 1);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.drawImage(image, (PDRectangle.A4.getWidth() - width) / 2, (PDRectangle.A4.getHeight() - height) / 2, width, height);
                }
            }
            document.save(file);
        }
        return file;
    }

    /** A zip's files (no folders) by their paths, in the zip's order. */
    private static Map<String, byte[]> unzip(byte[] bytes) throws IOException {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (!entry.isDirectory()) {
                    entries.put(entry.getName(), zip.readAllBytes());
                }
            }
        }
        return entries;
    }

    /** The uploaded pictures; the app sends those for Word and Excel as one zip, which gives its entries. */
    private static List<BackendServer.Part> pictures(List<BackendServer.Part> parts) throws IOException {
        List<BackendServer.Part> pictures = new ArrayList<>();
        for (BackendServer.Part part : parts) {
            if (!part.fileName.toLowerCase(Locale.ROOT).endsWith(".zip")) {
                pictures.add(part);
                continue;
            }
            unzip(part.bytes).forEach((name, bytes) -> pictures.add(new BackendServer.Part(new File(name).getName(), bytes)));
        }
        if (pictures.isEmpty()) {
            throw new IOException("no pictures in the upload");
        }
        return pictures;
    }

    /** One picture a page. */
    private static File imagesToWord(List<BackendServer.Part> parts, File file) throws IOException {
        try (XWPFDocument word = new XWPFDocument()) {
            for (BackendServer.Part part : parts) {
                BufferedImage image = readImage(part);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                double scale = Math.min(1, 450.0 / image.getWidth());
                try {
                    XWPFRun run = word.createParagraph().createRun();
                    if (part != parts.get(0)) {
                        run.addBreak(BreakType.PAGE);
                    }
                    run.addPicture(new ByteArrayInputStream(png.toByteArray()), Document.PICTURE_TYPE_PNG,
                            safeName(baseName(part.fileName)) + ".png", Units.toEMU(image.getWidth() * scale), Units.toEMU(image.getHeight() * scale));
                } catch (org.apache.poi.openxml4j.exceptions.InvalidFormatException e) {
                    throw new IOException(e);
                }
            }
            return writeWord(word, file);
        }
    }

    /** One picture a sheet, at its top left corner, in its own size. */
    private static File imagesToExcel(List<BackendServer.Part> parts, File file) throws IOException {
        try (XSSFWorkbook excel = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            for (BackendServer.Part part : parts) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(readImage(part), "png", png);
                int picture = excel.addPicture(png.toByteArray(), Workbook.PICTURE_TYPE_PNG);
                excel.createSheet().createDrawingPatriarch().createPicture(new XSSFClientAnchor(), picture).resize();
            }
            excel.write(out);
        }
        return file;
    }

    /** A PNG in which the background, the pixels joined to the border that are close to a corner's colour, is transparent. */
    static byte[] matting(byte[] bytes) throws IOException {
        BufferedImage source = ImageIO.read(new ByteArrayInputStream(bytes));
        if (source == null) {
            throw new IOException("not an image");
        }
        int width = source.getWidth();
        int height = source.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.createGraphics().drawImage(source, 0, 0, null);
        int[] corners = {image.getRGB(0, 0), image.getRGB(width - 1, 0), image.getRGB(0, height - 1), image.getRGB(width - 1, height - 1)};
        boolean[] seen = new boolean[width * height];
        Deque<Integer> queue = new ArrayDeque<>();
        for (int x = 0; x < width; x++) {
            queue.add(x);
            queue.add((height - 1) * width + x);
        }
        for (int y = 0; y < height; y++) {
            queue.add(y * width);
            queue.add(y * width + width - 1);
        }
        while (!queue.isEmpty()) {
            int index = queue.poll();
            if (seen[index]) {
                continue;
            }
            seen[index] = true;
            int x = index % width;
            int y = index / width;
            if (!closeToAny(image.getRGB(x, y), corners)) {
                continue;
            }
            image.setRGB(x, y, 0);
            if (x > 0) queue.add(index - 1);
            if (x < width - 1) queue.add(index + 1);
            if (y > 0) queue.add(index - width);
            if (y < height - 1) queue.add(index + width);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static boolean closeToAny(int rgb, int[] colours) {
        for (int colour : colours) {
            int red = ((rgb >> 16) & 255) - ((colour >> 16) & 255);
            int green = ((rgb >> 8) & 255) - ((colour >> 8) & 255);
            int blue = (rgb & 255) - (colour & 255);
            if (red * red + green * green + blue * blue < 60 * 60) {
                return true;
            }
        }
        return false;
    }

    private static BufferedImage opaque(BufferedImage image) {
        if (image.getType() == BufferedImage.TYPE_INT_RGB) {
            return image;
        }
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = rgb.createGraphics();
        graphics.drawImage(image, 0, 0, Color.WHITE, null);
        graphics.dispose();
        return rgb;
    }

    private static byte[] jpeg(BufferedImage image, float quality) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(quality);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(stream);
            writer.write(null, new IIOImage(opaque(image), null, null), param);
        } finally {
            writer.dispose();
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- video

    /** Decodes the MP4's frames and writes them as H.264 at the same frame rate, each side scaled by the quality; no sound. */
    private static File compressVideo(BackendServer.Part part, float quality, File file) throws IOException {
        try (SeekableByteChannel in = ByteBufferSeekableByteChannel.readFromByteBuffer(ByteBuffer.wrap(part.bytes));
             SeekableByteChannel out = NIOUtils.writableChannel(file)) {
            AWTFrameGrab grab = AWTFrameGrab.createAWTFrameGrab(in);
            DemuxerTrackMeta meta = grab.getVideoTrack().getMeta();
            AWTSequenceEncoder encoder = new AWTSequenceEncoder(out, Rational.R((int) Math.round(meta.getTotalFrames() * 1000 / meta.getTotalDuration()), 1000));
            for (BufferedImage frame = grab.getFrameWithOrientation(); frame != null; frame = grab.getFrameWithOrientation()) {
                encoder.encodeImage(scaled(frame, Math.max(2, Math.round(frame.getWidth() * quality / 2) * 2),
                        Math.max(2, Math.round(frame.getHeight() * quality / 2) * 2), BufferedImage.TYPE_3BYTE_BGR));
            }
            encoder.finish();
        } catch (JCodecException e) {
            throw new IOException(e);
        }
        return file;
    }

    // ---------------------------------------------------------------- helpers

    /** JPEG quality from data_quality or quality (0-100; a low number compresses more). */
    private static float quality(BackendServer.Request options) {
        String value = options.get("data_quality").isEmpty() ? options.get("quality") : options.get("data_quality");
        return Math.max(0.1f, Math.min(0.9f, parse(value, 50) / 100f));
    }

    private static String outName(BackendServer.Request options, String base, String extension) {
        String name = safeName(options.get("output_filename"));
        name = options.get("output_filename").trim().isEmpty() ? base + "_merge" : baseName(name);
        return name + "." + (extension.isEmpty() ? "docx" : extension);
    }

    static void zip(List<File> files, File zip) throws IOException {
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                Files.copy(file.toPath(), out);
                out.closeEntry();
            }
        }
    }

    private static File write(File file, String text) throws IOException {
        return Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8)).toFile();
    }

    static String baseName(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** A file name that is safe in a path and in a URL. */
    static String safeName(String name) {
        String safe = name.replaceAll("[\\\\/:*?\"<>|#%&+\\s\\x00]", "_");
        return safe.isEmpty() || safe.equals(".") || safe.equals("..") ? "file" : safe;
    }

    /** The file category the file list filters by. */
    static String fileType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "pdf": case "txt": return extension;
            case "doc": case "docx": case "wps": return "word";
            case "xls": case "xlsx": return "excel";
            case "ppt": case "pptx": return "ppt";
            case "dwg": case "dxf": case "dwf": return "cad";
            case "epub": case "mobi": case "azw3": return "eb";
            case "png": case "jpg": case "jpeg": case "bmp": case "gif": case "webp": case "tif": case "tiff": case "heic": case "ico": return "image";
            default: return "other";
        }
    }

    private static int parse(String value, int fallback) {
        return value.trim().matches("\\d+") ? Integer.parseInt(value.trim()) : fallback;
    }

    private static float parseFloat(String value, float fallback) {
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Color parseColor(String hex) {
        String digits = hex.replace("#", "").trim();
        try {
            return new Color(Integer.parseInt(digits.length() == 8 ? digits.substring(2) : digits, 16));
        } catch (NumberFormatException e) {
            return Color.GRAY;
        }
    }
}
