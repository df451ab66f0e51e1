/*
 * Maps files and operation titles to the things the UI needs: an icon for a file, the extensions
 * an operation accepts, a MIME type, a menu entry, the follow-up conversion options for a file,
 * and the screen to open for a preview. The shared data are the static slash-separated extension
 * lists such as ".doc/.docx/.wps" and the index-aligned title/icon arrays. Most lookups upper- or
 * lower-case both sides and use String.contains, so a match means "is a substring of", not
 * "equals". A typical flow takes a display title through getTypeForTitle to a type key, and from
 * there to getExtension or launchPreview. Callers reach one shared instance through getInstance,
 * and all fields are public, mutable and shared by every caller.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.CadToImageActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageGeShiActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageToPdfActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PdfCompressActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PdfSplitActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PdfToImageActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PdfToWordActivity;
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean;
import com.example.yinleme.zhuanzhuandashi.bean.ImageTextBean;
import com.example.yinleme.zhuanzhuandashi.bean.MenuInforBean;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileTypeHelper {
    /**
     * Each extension list is one string of dot-prefixed extensions joined by "/", which callers
     * either split on "/" or search with contains; keep the leading dots and the separator or both
     * styles of lookup change.
     */
    public static String pdfExt = ".pdf";



    /**
     * getFileIcon and getExtension use this list, but buildConvertList offers the RAW conversion
     * only for a "cr2" extension.
     */
    public static String rawExt = ".raf/.dng/.cr2";

    public static String imageExts = ".jpg/.jpeg/.png/.bmp/.wmf/.tif/.gif/.emf/.ico/.heic/.webp";
    public static String psdExt = ".psd/.ps";
    public static String imageSuffix = ".image";

    public static String wordExts = ".doc/.docx/.wps";

    public static String pptExts = ".ppt/.pptx/.dps";

    public static String excelExts = ".xls/.xlsx/.et";

    public static String txtExt = ".txt";
    /**
     * Overlaps txtExt, pdfExt and wordExts, so what a ".txt", ".pdf" or ".docx" maps to in
     * getFileIcon depends on which list its branch chain tests first.
     */
    public static String bookExts = ".epub/.mobi/.txt/.pdf/.docx";

    public static String cadExts = ".dwg/.dxf/.dwf";
    public static String videoExts = ".mp4/.wmv/.avi/.mov/.flv/.m4v/.mkv/.mpg/.rmvb/.3gp";
    public static String htmlExt = ".html";
    public static String archiveExts = ".zip/.rar/.arj/.gz/.z/.7z/.br";
    /**
     * Same as archiveExts without ".zip"; only isArchiveExt reads it, so a zip extension is not
     * reported by that check.
     */
    public static String archiveExtsShort = ".rar/.arj/.gz/.z/.7z/.br";

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    public static volatile FileTypeHelper instance;

    /**
     * Titles and pdfMenuIcons are parallel arrays: entry i of one belongs with entry i of the
     * other, so both need the same length and order when an entry is added or removed.
     */
    public String[] pdfMenuTitles = {
            "PDF转Word",
            "PDF转Excel",
            "PDF转PPT",
            "PDF转Html",
            "PDF转图片",
            "PDF转TXT",
            "PDF拆分",
            "PDF压缩",
            "PDF解密",
            "PDF图片获取",
            "PDF旋转",
            "PDF转CAD"
    };
    /**
     * Drawable ids index-aligned with pdfMenuTitles.
     */
    public int[] pdfMenuIcons = {
            R.drawable.pdftoword2,
            R.drawable.pdftoexcel2,
            R.drawable.pdftoppt2,
            R.drawable.pdftohtml2,
            R.drawable.pdftoimage2,
            R.drawable.pdftotxt2,
            R.drawable.pdfsplit2,
            R.drawable.pdfcompress2,
            R.drawable.pdfdecode2,
            R.drawable.pdfgetimage2,
            R.drawable.pdfxuanzhuan2,
            R.drawable.pdftocad2
    };

    /**
     * The single-entry Titles/Icons pairs from here down are the candidate lists buildConvertList
     * chooses from by file extension; each title must also be a case in getTypeForTitle and
     * launchPreview for the chosen option to resolve and open.
     */
    public String[] pdfImageTitles = {
            "PDF转图片"
    };
    public int[] pdfImageIcons = {
            R.drawable.pdftoimage2
    };

    public String[] wordMenuTitles = {
            "Word转PDF",
            "Word转图片",
            "Word压缩"
    };
    public int[] wordMenuIcons = {
            R.drawable.wordtopdf2,
            R.drawable.wordtoimage2,
            R.drawable.wordcompress2
    };

    public String[] wordImageTitles = {
            "Word转图片"
    };
    public int[] wordImageIcons = {
            R.drawable.wordtoimage2
    };

    public String[] excelMenuTitles = {
            "Excel转PDF",
            "Excel转图片"
    };
    public int[] excelMenuIcons = {
            R.drawable.exceltopdf2,
            R.drawable.exceltoimage2
    };

    public String[] excelImageTitles = {
            "Excel转图片"
    };
    public int[] excelImageIcons = {
            R.drawable.exceltoimage2
    };
    public String[] pptMenuTitles = {
            "PPT转PDF",
            "PPT转图片",
            "PPT压缩"
    };
    public int[] pptMenuIcons = {
            R.drawable.ppttopdf2,
            R.drawable.ppttoimage2,
            R.drawable.pptcompress2
    };

    public String[] pptImageTitles = {
            "PPT转图片"
    };
    public int[] pptImageIcons = {
            R.drawable.ppttoimage2
    };

    /**
     * Also read by buildConvertList, as the option list for txt files.
     */
    public String[] txtMenuTitles = {
            "TXT转PDF"
    };
    public int[] txtMenuIcons = {
            R.drawable.txttopdf2
    };
    /**
     * Option list buildConvertList offers for epub files; getTypeForTitle turns each title into a
     * booktopdf, booktotxt or booktoword key.
     */
    public String[] bookMenuTitles = {
            "转成PDF",
            "转成TXT",
            "转成Word"
    };
    public int[] bookMenuIcons = {
            R.drawable.booktopdf2,
            R.drawable.booktotxt2,
            R.drawable.booktoword2
    };

    /**
     * Offered by buildConvertList for dwg or dxf files, not for dwf.
     */
    public String[] cadImageTitles = {
            "CAD转图片"
    };
    public int[] cadImageIcons = {
            R.drawable.cadtoimage2
    };

    /**
     * Offered by buildConvertList only when the file's extension contains "cr2".
     */
    public String[] rawImageTitles = {
            "RAW转图片"
    };
    public int[] rawImageIcons = {
            R.drawable.rawimage_s
    };

    public String[] heicImageTitles = {
            "HEIC转图片"
    };
    public int[] heicImageIcons = {
            R.drawable.heic_icon_s
    };
    public String[] tifImageTitles = {
            "TIF转图片"
    };
    public int[] tifImageIcons = {
            R.drawable.tif_icon_s
    };

    public String[] gifImageTitles = {
            "GIF转图片"
    };
    public int[] gifImageIcons = {
            R.drawable.giftoimage_icon
    };
    public String[] ofdImageTitles = {
            "OFD转图片"
    };
    public int[] ofdImageIcons = {
            R.drawable.ofdtoimage_icon
    };
    /**
     * Lazily creates the one shared instance. The outer null check skips the lock once the
     * instance exists, and the inner check inside the class lock stops two threads that both saw
     * null from each creating one.
     */
    public static FileTypeHelper getInstance() {
        if (instance == null) {
            synchronized (FileTypeHelper.class) {
                if (instance == null) {
                    instance = new FileTypeHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the upper-cased, slash-separated extension list a type key accepts, for example
     * "wordtopdf" gives ".DOC/.DOCX/.WPS". A type with no case gives "", and type must be non-null
     * because a switch on a null String throws NullPointerException.
     */
    public String getExtension(String type) {
        String ext = "";
        switch (type) {
            case "pdfmerge":
            case "pdftoword":
            case "pdftoexcel":
            case "pdftoimage":
            case "pdftoppt":
            case "pdfsplit":
            case "pdftohtml":
            case "pdftotxt":
            case "pdfsign":
            case "pdfdelsign":
            case "pdfcompress":
            case "pdfdecode":
            case "pdfgetimage":
            case "pdfrotate":
            case "pdftocad":
                // Every PDF operation, including merge, sign and rotate, accepts only ".PDF".
                ext = pdfExt.toUpperCase();
                break;
            case "wordmerge":
            case "wordcompress":
            case "wordtopdf":
            case "wordtoimage":
                ext = wordExts.toUpperCase();
                break;
            case "pptmerge":
            case "ppttoimage":
            case "ppttopdf":
            case "pptcompress":
                ext = pptExts.toUpperCase();
                break;
            case "excelmerge":
            case "exceltoimage":
            case "exceltopdf":
                ext = excelExts.toUpperCase();
                break;
            case "txttopdf":
                ext = txtExt.toUpperCase();
                break;
            case "booktopdf":
                // Each book conversion lists the book formats minus its own target, so "booktopdf"
                // leaves out .pdf, "booktotxt" leaves out .txt and "booktoword" leaves out .docx.
                ext = (".epub/.mobi/.txt/.docx").toUpperCase();
                break;
            case "booktotxt":
                ext = (".epub/.mobi/.pdf/.docx").toUpperCase();
                break;
            case "booktoword":
                ext = (".epub/.mobi/.txt/.pdf").toUpperCase();
                break;
            case "videocompress":
                ext = videoExts.toUpperCase();
                break;
            case "fileread":
                // Reading accepts PDF, Word, PPT and Excel plus epub and txt, built by joining the
                // lists and upper-casing the result, for example it starts
                // ".PDF/.DOC/.DOCX/.WPS/.PPT".
                ext = (pdfExt + "/" + wordExts + "/" + pptExts + "/" + excelExts + "/" + ".epub/.txt").toUpperCase();
                break;
            case "unzipfile":
                ext = archiveExts.toUpperCase();
                break;
            case "cadversion":
            case "cadtodwf":
            case "cadtopdf":
            case "cadtoimage":
                ext = cadExts.toUpperCase();
                break;
            case "raf2img":
                ext = rawExt.toUpperCase();
                break;
            case "heic2img":
                ext = ".heic".toUpperCase();
                break;
            case "tiff2img":
            case "imagegeshi":
                // The image-format key shares the TIF filter, which fits getTypeForTitle mapping
                // the title "TIF转图片" to "imagegeshi".
                ext = ".tif".toUpperCase();
                break;
            case "psdtoimage":
                ext = psdExt.toUpperCase();
                break;
            case "ofd2pdf":
                ext = ".ofd".toUpperCase();
                break;
            case "ofd2img":
                ext = ".ofd".toUpperCase();
                break;
            case "bookgeshi":
                ext = bookExts.toUpperCase();
                break;
            case "toufang":
                ext = imageExts.toUpperCase();
                break;
            case "xpstopdf":
                // Written already upper-cased, matching what toUpperCase gives in the other cases.
                ext = ".XPS";
                break;
            case "wpstopdf":
                ext = ".WPS";
                break;
        }
        // Keys such as "imagetopdf" or "giftoimage" that have no case here fall through with ext
        // still "".
        return ext;
    }

    /**
     * Picks a drawable for an extension by walking a fixed chain of substring tests; jiupanType
     * equal to 1 selects one icon set and any other value the second set, except the RAW, txt and
     * book branches, which test the condition the other way round.
     */
    public Drawable getFileIcon(Context context, String type,int jiupanType) {
        int id = 0;
        // The list is the haystack and type the needle, so "pdf", ".pdf" and "PDF" all match
        // ".PDF". A short or empty type matches the first list that contains it: "" or "d" is a
        // substring of ".OFD", so either one gets the OFD icon.
        if ((".ofd".toUpperCase()).contains(type.toUpperCase())) {
            id = R.drawable.ofdtopdf3;
        } else if ((".emf".toUpperCase()).contains(type.toUpperCase())) {
            id = R.drawable.emf_icon;
        } else if ((".wmf".toUpperCase()).contains(type.toUpperCase())) {
            id = R.drawable.wmf_icon;
        } else if ((".tif".toUpperCase()).contains(type.toUpperCase())) {
            // This branch sits above the imageExts branch, which also contains ".tif"; moving it
            // lower would give tif files the generic image icon.
            if (jiupanType == 1){
                id = R.drawable.tif_icon2;
            }else {
                id = R.drawable.tif_icon;
            }
        } else if ((".psd".toUpperCase()).contains(type.toUpperCase())) {
            if (jiupanType == 1){
                id = R.drawable.psd_icon2;
            }else {
                id = R.drawable.psd_icon;
            }
        } else if (rawExt.toUpperCase().contains(type.toUpperCase())) {
            // Tested before imageExts, so ".dng" gets an image icon, chosen with the jiupanType
            // condition inverted: jiupanType 1 yields jpg and any other value jpg2.
            if (jiupanType != 1){
                id = R.drawable.jpg2;
            }else {
                id = R.drawable.jpg;
            }
        } else if (pdfExt.toUpperCase().contains(type.toUpperCase())) {
            // PDF is caught here before the bookExts branch, which also lists ".pdf".
            if (jiupanType == 1){
                id = R.drawable.pdf;
            }else{
                id = R.drawable.pdf2;
            }
        } else if (imageExts.toUpperCase().contains(type.toUpperCase())) {
            if (jiupanType == 1){
                id = R.drawable.jpg;
            }else{
                id = R.drawable.jpg2;
            }
        } else if (wordExts.toUpperCase().contains(type.toUpperCase())) {
            if (jiupanType == 1){
                id = R.drawable.word;
            }else{
                id = R.drawable.word2;
            }
        } else if (pptExts.toUpperCase().contains(type.toUpperCase())) {
            if (jiupanType == 1){
                id = R.drawable.ppt;
            }else{
                id = R.drawable.ppt2;
            }
        } else if (excelExts.toUpperCase().contains(type.toUpperCase())) {
            if (jiupanType == 1){
                id = R.drawable.excel;
            }else{
                id = R.drawable.excel2;
            }
        } else if (txtExt.toUpperCase().contains(type.toUpperCase())) {
            // With jiupanType 1 a txt file gets the txt icon and otherwise book2; the bookExts
            // branch below returns the same two ids.
            if (jiupanType != 1){
                id = R.drawable.book2;
            }else{
                id = R.drawable.txt;
            }
        } else if (bookExts.toUpperCase().contains(type.toUpperCase())) {
            // Reached by ".epub" and ".mobi"; ".txt", ".pdf" and ".docx" were already claimed by
            // earlier branches.
            if (jiupanType != 1){
                id = R.drawable.book2;
            }else{
                id = R.drawable.txt;
            }
        } else if (cadExts.toUpperCase().contains(type.toUpperCase())) {
            if (jiupanType == 1){
                id = R.drawable.cad;
            }else{
                id = R.drawable.cad2;
            }
        } else if (videoExts.toUpperCase().contains(type.toUpperCase())) {
            if (jiupanType == 1){
                id = R.drawable.video;
            }else {
                id = R.drawable.video2;
            }
        } else if (htmlExt.toUpperCase().contains(type.toUpperCase())) {
            if (jiupanType == 1){
                id = R.drawable.html;
            }else {
                id = R.drawable.weizhi2;
            }
        } else if (archiveExts.toUpperCase().contains(type.toUpperCase())) {
            if (jiupanType == 1){
                id = R.drawable.yasuo;
            }else{
                id = R.drawable.yasuo2;
            }
        } else {
            // Anything no list contains, such as "apk", gets the weizhi pair.
            if (jiupanType == 1){
                id = R.drawable.weizhi;
            }else{
                id = R.drawable.weizhi2;
            }
        }
        // id is always set by one of the branches, so the lookup always gets one of the drawables
        // chosen above.
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * Classifies a file name as "word", "excel" or "ppt" by testing word, then excel, then ppt
     * extensions, and returns "" when none match.
     */
    public final String getOfficeKind(String name) {
        String type = "";
        // Splitting ".doc/.docx/.wps" on "/" gives ".doc", ".docx" and ".wps", each still carrying
        // its dot.
        String[] docExt = wordExts.split("/");
        String[] excelExt = excelExts.split("/");
        String[] pptExt = pptExts.split("/");
        for (int i = 0; i < docExt.length; i++) {
            // Tests whether a listed extension contains the file's extension, so an extension of
            // "doc" matches ".DOC" and "x" matches ".DOCX". An empty extension is contained in
            // every entry, so such a name counts as "word".
            if (docExt[i].toUpperCase().contains(CommonUtils.getFileExtension(name).toUpperCase())) {
                type = "word";
                break;
            }
        }
        // Runs only when no word extension matched, so the first category to match wins.
        if (TextUtils.isEmpty(type)) {
            for (int i = 0; i < excelExt.length; i++) {
                if (excelExt[i].toUpperCase().contains(CommonUtils.getFileExtension(name).toUpperCase())) {
                    type = "excel";
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(type)) {
            for (int i = 0; i < pptExt.length; i++) {
                if (pptExt[i].toUpperCase().contains(CommonUtils.getFileExtension(name).toUpperCase())) {
                    type = "ppt";
                    break;
                }
            }
        }
        // Callers compare the result with equals, so "" means "not an office file".
        return type;
    }

    /**
     * Builds the follow-up conversion options for a file: the first branch whose test matches
     * data's extension picks one title/icon table, and every entry except the one whose title
     * equals name becomes an ImageTextBean. Because most tables hold a single entry, passing that
     * entry's own title as name yields an empty list. The returned raw List always holds
     * ImageTextBean items.
     */
    public List<ImageTextBean> buildConvertList(String name, String data) {
        List<ImageTextBean> list = new ArrayList<>();
        // Tested first, so any extension containing "pdf" takes the PDF table before the office
        // checks run.
        if (CommonUtils.getFileExtension(data).toUpperCase().contains(("pdf").toUpperCase())) {
            for (int j = 0; j < pdfImageTitles.length; j++) {
                // Excludes the operation the caller is already on; the match is exact and
                // case-sensitive.
                if (!pdfImageTitles[j].equals(name)) {
                    ImageTextBean textBean = new ImageTextBean();
                    textBean.setTitle(pdfImageTitles[j]);
                    textBean.setUrl(pdfImageIcons[j]);
                    list.add(textBean);
                }
            }
        } else if (getOfficeKind(data).equals("word")) {
            // getOfficeKind is recomputed in each office branch, so for a non-office file it runs
            // three times before the txt test.
            for (int j = 0; j < wordImageTitles.length; j++) {
                if (!wordImageTitles[j].equals(name)) {
                    ImageTextBean textBean = new ImageTextBean();
                    textBean.setTitle(wordImageTitles[j]);
                    textBean.setUrl(wordImageIcons[j]);
                    list.add(textBean);
                }
            }
        } else if (getOfficeKind(data).equals("excel")) {

            for (int j = 0; j < excelImageTitles.length; j++) {
                if (!excelImageTitles[j].equals(name)) {
                    ImageTextBean textBean = new ImageTextBean();
                    textBean.setTitle(excelImageTitles[j]);
                    textBean.setUrl(excelImageIcons[j]);
                    list.add(textBean);
                }
            }
        } else if (getOfficeKind(data).equals("ppt")) {

            for (int j = 0; j < pptImageTitles.length; j++) {
                if (!pptImageTitles[j].equals(name)) {
                    ImageTextBean textBean = new ImageTextBean();
                    textBean.setTitle(pptImageTitles[j]);
                    textBean.setUrl(pptImageIcons[j]);
                    list.add(textBean);
                }
            }
        } else if (CommonUtils.getFileExtension(data).toUpperCase().contains(("txt").toUpperCase())) {

            for (int j = 0; j < txtMenuTitles.length; j++) {
                if (!txtMenuTitles[j].equals(name)) {
                    ImageTextBean textBean = new ImageTextBean();
                    textBean.setTitle(txtMenuTitles[j]);
                    textBean.setUrl(txtMenuIcons[j]);
                    list.add(textBean);
                }
            }
        } else if (CommonUtils.getFileExtension(data).toUpperCase().contains((("epub").toUpperCase()))) {

            for (int j = 0; j < bookMenuTitles.length; j++) {
                if (!bookMenuTitles[j].equals(name)) {
                    ImageTextBean textBean = new ImageTextBean();
                    textBean.setTitle(bookMenuTitles[j]);
                    textBean.setUrl(bookMenuIcons[j]);
                    list.add(textBean);
                }
            }
        } else if (CommonUtils.getFileExtension(data).toUpperCase().contains(("dwg").toUpperCase()) || CommonUtils.getFileExtension(data).toUpperCase().contains(("dxf").toUpperCase())) {

            // Matches extensions containing "dwg" or "dxf"; a dwf file reaches none of the
            // branches and gets an empty list.
            for (int j = 0; j < cadImageTitles.length; j++) {
                if (!cadImageTitles[j].equals(name)) {
                    ImageTextBean textBean = new ImageTextBean();
                    textBean.setTitle(cadImageTitles[j]);
                    textBean.setUrl(cadImageIcons[j]);
                    list.add(textBean);
                }
            }
        } else if (CommonUtils.getFileExtension(data).toUpperCase().contains(("cr2").toUpperCase())) {
            // Only "cr2" is tested here, so ".raf" and ".dng" files, though in rawExt, get no RAW
            // option.
            for (int j = 0; j < rawImageTitles.length; j++) {
                if (!rawImageTitles[j].equals(name)) {
                    ImageTextBean textBean = new ImageTextBean();
                    textBean.setTitle(rawImageTitles[j]);
                    textBean.setUrl(rawImageIcons[j]);
                    list.add(textBean);
                }
            }
        } else if (CommonUtils.getFileExtension(data).toUpperCase().contains(("heic").toUpperCase())) {

            for (int j = 0; j < heicImageTitles.length; j++) {
                if (!heicImageTitles[j].equals(name)) {
                    ImageTextBean textBean = new ImageTextBean();
                    textBean.setTitle(heicImageTitles[j]);
                    textBean.setUrl(heicImageIcons[j]);
                    list.add(textBean);
                }
            }
        } else if (CommonUtils.getFileExtension(data).toUpperCase().contains(("tif").toUpperCase())) {

            for (int j = 0; j < tifImageTitles.length; j++) {
                if (!tifImageTitles[j].equals(name)) {
                    ImageTextBean textBean = new ImageTextBean();
                    textBean.setTitle(tifImageTitles[j]);
                    textBean.setUrl(tifImageIcons[j]);
                    list.add(textBean);
                }
            }
        }else if (CommonUtils.getFileExtension(data).toUpperCase().contains(("GIF").toUpperCase())) {

            // Test order matters for overlapping substrings: an extension containing both "tif"
            // and "gif" would take the TIF branch above.
            for (int j = 0; j < gifImageTitles.length; j++) {
                if (!gifImageTitles[j].equals(name)) {
                    ImageTextBean textBean = new ImageTextBean();
                    textBean.setTitle(gifImageTitles[j]);
                    textBean.setUrl(gifImageIcons[j]);
                    list.add(textBean);
                }
            }
        } else if (CommonUtils.getFileExtension(data).toUpperCase().contains(("OFD").toUpperCase())) {

            for (int j = 0; j < ofdImageTitles.length; j++) {
                if (!ofdImageTitles[j].equals(name)) {
                    ImageTextBean textBean = new ImageTextBean();
                    textBean.setTitle(ofdImageTitles[j]);
                    textBean.setUrl(ofdImageIcons[j]);
                    list.add(textBean);
                }
            }
        }
        // An extension that no branch matches returns the empty list.
        return list;
    }

    /**
     * Resolves a menu title to a MenuInforBean holding the display name, the type key used by
     * getExtension, and its icon drawable. An unknown title keeps its own text as the name, with
     * type "weizhi" and the weizhi3 icon.
     */
    public MenuInforBean getMenuInfo(Context context, String title) {
        int iconId;
        String name;
        String type;
        MenuInforBean ret = new MenuInforBean();
        // The title is upper-cased before matching, so the case labels are written in upper case,
        // for example "Word转图片" and "word转图片" both become "WORD转图片". Chinese characters are
        // unchanged by toUpperCase, and a null title throws NullPointerException here.
        switch (title.toUpperCase()) {
            case "CAD转图片":
                iconId = R.drawable.cadtoimage2;
                name = "CAD转图片";
                type = "cadtoimage";
                break;
            case "CAD版本转换":
                iconId = R.drawable.cadversion2;
                name = "CAD版本转换";
                type = "cadversion";
                break;
            case "WORD转图片":
                iconId = R.drawable.wordtoimage2;
                name = "Word转图片";
                type = "wordtoimage";
                break;
            case "CAD转DWF":
                iconId = R.drawable.cadtodwf2;
                name = "CAD转DWF";
                type = "cadtodwf";
                break;
            case "WORD合并":
                iconId = R.drawable.wordmerge2;
                name = "Word合并";
                type = "wordmerge";
                break;

            case "CAD转PDF":
                iconId = R.drawable.cadtopdf2;
                name = "CAD转PDF";
                type = "cadtopdf";
                break;

            case "WORD压缩":
                iconId = R.drawable.wordcompress2;
                name = "Word压缩";
                type = "wordcompress";
                break;

            case "EXCEL转图片":
                iconId = R.drawable.exceltoimage2;
                name = "Excel转图片";
                type = "exceltoimage";
                break;

            case "EXCEL转PDF":
                iconId = R.drawable.exceltopdf2;
                name = "Excel转PDF";
                type = "exceltopdf";
                break;

            case "EXCEL合并":
                iconId = R.drawable.excelmerge2;
                name = "Excel合并";
                type = "excelmerge";
                break;
            case "PDF转EXCEL":
                iconId = R.drawable.pdftoexcel2;
                name = "PDF转Excel";
                type = "pdftoexcel";
                break;
            case "PDF转PPT":
                iconId = R.drawable.pdftoppt2;
                name = "PDF转PPT";
                type = "pdftoppt";
                break;
            case "PDF转WORD":
                iconId = R.drawable.pdftoword2;
                name = "PDF转Word";
                type = "pdftoword";
                break;
            case "PDF合并":
                iconId = R.drawable.pdfmerge2;
                name = "PDF合并";
                type = "pdfmerge";
                break;
            case "PDF旋转":
                iconId = R.drawable.pdfxuanzhuan2;
                name = "PDF旋转";
                type = "pdfrotate";
                break;
            case "PDF转CAD":
                iconId = R.drawable.pdftocad2;
                name = "PDF转CAD";
                type = "pdftocad";
                break;
            case "文档阅读":
                iconId = R.drawable.readword2;
                name = "文档阅读";
                type = "fileread";
                break;
            case "PDF添加水印":
                iconId = R.drawable.addsign;
                name = "PDF添加水印";
                type = "pdfsign";
                break;
            case "PDF删减水印":
                iconId = R.drawable.delsign;
                name = "PDF删减水印";
                type = "pdfdelsign";
                break;
            // The label and the stored name differ: "PDF分割" yields the name "PDF拆分", which is the
            // spelling getTypeForTitle and launchPreview accept.
            case "PDF分割":
                iconId = R.drawable.pdfsplit2;
                name = "PDF拆分";
                type = "pdfsplit";
                break;
            case "PDF转HTML":
                iconId = R.drawable.pdftohtml2;
                name = "PDF转Html";
                type = "pdftohtml";
                break;
            case "PDF转TXT":
                iconId = R.drawable.pdftotxt2;
                name = "PDF转TXT";
                type = "pdftotxt";
                break;
            case "PDF转图片":
                iconId = R.drawable.pdftoimage2;
                name = "PDF转图片";
                type = "pdftoimage";
                break;
            case "PDF压缩":
                iconId = R.drawable.pdfcompress2;
                name = "PDF压缩";
                type = "pdfcompress";
                break;
            case "PDF图片获取":
                iconId = R.drawable.pdfgetimage2;
                name = "PDF图片获取";
                type = "pdfgetimage";
                break;
            // Likewise "PDF密码解除" yields the name "PDF解密".
            case "PDF密码解除":
                iconId = R.drawable.pdfdecode2;
                name = "PDF解密";
                type = "pdfdecode";
                break;
            case "TXT转PDF":
                iconId = R.drawable.txttopdf2;
                name = "TXT转PDF";
                type = "txttopdf";
                break;
            case "PPT转PDF":
                iconId = R.drawable.ppttopdf2;
                name = "PPT转PDF";
                type = "ppttopdf";
                break;

            case "PPT转图片":
                iconId = R.drawable.ppttoimage2;
                name = "PPT转图片";
                type = "ppttoimage";
                break;

            case "PPT压缩":
                iconId = R.drawable.pptcompress2;
                name = "PPT压缩";
                type = "pptcompress";
                break;

            case "PPT合并":
                iconId = R.drawable.pptmerge2;
                name = "PPT合并";
                type = "pptmerge";
                break;

            case "WORD转PDF":
                iconId = R.drawable.wordtopdf2;
                name = "Word转PDF";
                type = "wordtopdf";
                break;
            case "转成PDF":
                iconId = R.drawable.booktopdf2;
                name = "转成PDF";
                type = "booktopdf";
                break;
            case "转成TXT":
                iconId = R.drawable.booktotxt2;
                name = "转成TXT";
                type = "booktotxt";
                break;
            case "转成WORD":
                iconId = R.drawable.booktoword2;
                name = "转成Word";
                type = "booktoword";
                break;

            case "XPS转PDF":
                iconId = R.drawable.xpstopdf2;
                name = "XPS转PDF";
                type = "xpstopdf";
                break;

            case "WPS转PDF":
                iconId = R.drawable.wpstopdf2;
                name = "WPS转PDF";
                type = "wpstopdf";
                break;

            // The image-output keys set from here ("imagetopdf", "image2webp", "image2heic",
            // "imagecompress") have no case in getExtension, which returns "" for them.
            case "图片转PDF":
                iconId = R.drawable.imagetopdf2;
                name = "图片转PDF";
                type = "imagetopdf";
                break;

            case "图片转WEBP":
                iconId = R.drawable.imagetowebp_icon;
                name = "图片转WEBP";
                type = "image2webp";
                break;

            case "图片转HEIC":
                iconId = R.drawable.imagetoheic_icon;
                name = "图片转HEIC";
                type = "image2heic";
                break;

            case "图片压缩":
                iconId = R.drawable.imagecompress2;
                name = "图片压缩";
                type = "imagecompress";
                break;

            case "图片格式转换":
                iconId = R.drawable.imageformat2;
                name = "图片格式转换";
                type = "imagegeshi";
                break;

            case "OFD转PDF":
                iconId = R.drawable.odftopdf_icon;
                name = "OFD转PDF";
                type = "ofd2pdf";
                break;

            case "OFD转图片":
                iconId = R.drawable.ofdtoimage_icon;
                name = "OFD转图片";
                type = "ofd2img";
                break;
            case "HEIC转图片":
                iconId = R.drawable.heic_icon_b;
                name = "HEIC转图片";
                type = "heic2img";
                break;
            case "视频压缩":
                iconId = R.drawable.videocompress2;
                name = "视频压缩";
                type = "videocompress";
                break;
            case "解压文件":
                iconId = R.drawable.yasuo3;
                name = "解压文件";
                type = "unzipfile";
                break;
            // Keeps the caller's text as the name, so an unknown title still shows up under its
            // own label.
            default:
                iconId = R.drawable.weizhi3;
                name = title;
                type = "weizhi";
                break;
        }
        ret.setName(name);
        ret.setType(type);
        // Resolved with the same context the caller passes in, once for every call.
        ret.setDrawable(ContextCompat.getDrawable(context, iconId));
        return ret;
    }



    /**
     * Maps a mixed-case display title, as stored in the title arrays and as returned in
     * MenuInforBean names, to its type key. Matching is exact and case-sensitive, so "PDF转WORD"
     * gives "", and an unmatched title gives "".
     */
    public final String getTypeForTitle(String title) {
        String type = "";
        switch (title) {
            case "PDF转Word":
                type = "pdftoword";
                break;
            case "PDF转Excel":
                type = "pdftoexcel";
                break;
            case "PDF转图片":
                type = "pdftoimage";
                break;
            case "PDF旋转":
                type = "pdfrotate";
                break;
            case "PDF拆分":
                type = "pdfsplit";
                break;
            case "PDF转PPT":
                type = "pdftoppt";
                break;
            case "PDF转Html":
                type = "pdftohtml";
                break;
            case "PDF转CAD":
                type = "pdftocad";
                break;
            case "PDF转TXT":
                type = "pdftotxt";
                break;
            case "PDF压缩":
                type = "pdfcompress";
                break;
            case "PDF解密":
                type = "pdfdecode";
                break;
            case "PDF图片获取":
                type = "pdfgetimage";
                break;
            case "Word转图片":
                type = "wordtoimage";
                break;
            case "Excel转图片":
                type = "exceltoimage";
                break;
            case "PPT转图片":
                type = "ppttoimage";
                break;
            case "Word转PDF":
                type = "wordtopdf";
                break;
            case "Word压缩":
                type = "wordcompress";
                break;
            case "Excel转PDF":
                type = "exceltopdf";
                break;
            case "PPT转PDF":
                type = "ppttopdf";
                break;
            case "PPT压缩":
                type = "pptcompress";
                break;
            case "转成PDF":
                type = "booktopdf";
                break;
            case "转成TXT":
                type = "booktotxt";
                break;
            case "转成Word":
                type = "booktoword";
                break;
            case "TXT转PDF":
                type = "txttopdf";
                break;

            case "CAD转图片":
                type = "cadtoimage";
                break;
            case "RAW转图片":
                type = "raf2img";
                break;
            case "HEIC转图片":
                type = "heic2img";
                break;
            // TIF conversion uses the image-format key rather than a tif-specific one.
            case "TIF转图片":
                type = "imagegeshi";
                break;

            case "OFD转图片":
                type = "ofd2img";
                break;
            // "giftoimage" has no case in getExtension.
            case "GIF转图片":
                type = "giftoimage";
                break;
        }
        // Callers such as launchPreview pass this straight through as the "type" extra, so an
        // unmapped title sends "".
        return type;
    }

    public String getMimeType(String data) {
        String ret = "*/*";
        // Case labels are lower case and the switch compares exactly, so only a lower-case
        // extension hits them; the override below lower-cases both sides.
        switch (CommonUtils.getFileExtension(data)) {
            case "pdf":
                ret = "application/pdf";
                break;
            case "tif":
                ret = "image/tiff";
                break;
            case "doc":
                ret = "application/msword";
                break;
            case "docx":
                ret = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                break;
            case "ppt":
                ret = "application/vnd.ms-powerpoint";
                break;
            case "pptx":
                ret = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                break;
            case "xls":
                ret = "application/vnd.ms-excel";
                break;
            case "xlsx":
                ret = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                break;
            case "wps":
                ret = "application/vnd.ms-works";
                break;
            case "dps":
                ret = "application/vnd.ms-powerpoint";
                break;
            case "et":
                ret = "application/vnd.ms-excel";
                break;
            case "txt":
                ret = "text/plain";
                break;
            case "epub":
                ret = "text/plain";
                break;
            case "html":
                ret = "text/html";
                break;
            case "zip":
                ret = "application/x-zip-compressed";
                break;
            case "z":
                ret = "application/x-compress";
                break;
            case "dwg":
                ret = "application/x-dwg";
                break;
            case "dxf":
                ret = "application/x-dxf";
                break;
        }
        if (imageExts.toLowerCase().contains(CommonUtils.getFileExtension(data).toLowerCase())) {
            ret = "image/*";
        } else if (videoExts.toLowerCase().contains(CommonUtils.getFileExtension(data).toLowerCase())) {
            ret = "video/*";
        }
        return ret;
    }

    /**
     * Opens the screen for operation name on the file at absolutePath. It describes the file as a
     * FileInForBean serialised to JSON with Gson, passes data as the "password" extra where a
     * group sends one, and sends the getTypeForTitle key. A name in none of the groups starts
     * nothing.
     */
    public void launchPreview(Context context, String name, String data, String absolutePath) {
        File file = new File(absolutePath);
        FileInForBean fileInForBean = new FileInForBean();
        fileInForBean.setPath(absolutePath);
        fileInForBean.setName(file.getName());
        fileInForBean.setTime(file.lastModified());
        // If absolutePath does not exist, File.lastModified gives 0, so the bean's time is 0.
        fileInForBean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
        Intent intent = new Intent();
        // Derived from name, so the "type" extra always agrees with the title sent beside it.
        String type = getTypeForTitle(name);
        switch (name) {
            case "Excel转图片":
            case "PDF转图片":
            case "Word转图片":
            case "PPT转图片":
            case "PDF图片获取":
            case "PDF旋转":
                // Image-output operations plus rotate share one screen, which tells them apart by
                // the title and type extras.
                intent.setClass(context, PdfToImageActivity.class);
                intent.putExtra("title", name);
                // The caller's data string travels as the password extra; the groups that set ""
                // here ignore data.
                intent.putExtra("password", data);
                intent.putExtra("data", new Gson().toJson(fileInForBean));
                intent.putExtra("isYuLan", true);
                intent.putExtra("type", type);
                context.startActivity(intent);
                break;
            case "PDF压缩":
            case "Word压缩":
            case "PPT压缩":
                intent.setClass(context, PdfCompressActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("password", data);
                intent.putExtra("data", new Gson().toJson(fileInForBean));
                intent.putExtra("isYuLan", true);
                intent.putExtra("type", type);
                context.startActivity(intent);
                break;
            case "TIF转图片":
            case "OFD转图片":
            case "HEIC转图片":
            case "RAW转图片":
                // This group sends no "isYuLan" or "type" extras, and its password is always "".
                intent.setClass(context, ImageGeShiActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("data", new Gson().toJson(fileInForBean));
                intent.putExtra("password", "");
                context.startActivity(intent);
                break;
            case "Excel转PDF":
            case "PDF转Excel":
            case "PDF转PPT":
            case "PDF转Word":
            case "PPT转PDF":
            case "Word转PDF":
            case "转成Word":
            case "转成TXT":
            case "转成PDF":
            case "PDF解密":
            case "PDF转TXT":
            case "TXT转PDF":
            case "PDF转Html":
            case "PDF转CAD":
                // Conversions with a document output, plus decryption, all share PdfToWordActivity
                // and the full set of extras.
                intent.setClass(context, PdfToWordActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("password", data);
                intent.putExtra("data", new Gson().toJson(fileInForBean));
                intent.putExtra("isYuLan", true);
                intent.putExtra("type", type);
                context.startActivity(intent);
                break;
            // "CAD版本转换" is not a case in getTypeForTitle, so its type extra is "".
            case "CAD版本转换":
            case "CAD转图片":
                intent.setClass(context, CadToImageActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("password", "");
                intent.putExtra("data", new Gson().toJson(fileInForBean));
                intent.putExtra("isYuLan", true);
                intent.putExtra("type", type);
                context.startActivity(intent);
                break;
            case "GIF转图片":
                // The image-to-PDF screen takes a JSON array of beans, so the single file is
                // wrapped in a one-element list before it is serialised.
                List<FileInForBean> list = new ArrayList<>();
                list.add(fileInForBean);
                intent.setClass(context, ImageToPdfActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("data", new Gson().toJson(list));
                intent.putExtra("password", "");
                context.startActivity(intent);
                break;
            // Splitting gets its own screen but the same extras as the document conversions.
            case "PDF拆分":
                intent.setClass(context, PdfSplitActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("password", data);
                intent.putExtra("data", new Gson().toJson(fileInForBean));
                intent.putExtra("isYuLan", true);
                intent.putExtra("type", type);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * True when fileFormat is one of the listed image-operation titles; every comparison is an
     * exact, case-sensitive equals against a literal, so a null fileFormat gives false.
     */
    public boolean isImageConvertOption(String fileFormat, String ext) {
        return ("图片格式转换".equals(fileFormat) && !getInstance().isSpecialImageType(ext)) || "图片格式转换".equals(fileFormat) ||
                "WEBP转图片".equals(fileFormat) || "JPG转PNG".equals(fileFormat) || "HEIC转图片".equals(fileFormat) ||
                "RAW转图片".equals(fileFormat) || "TIF转图片".equals(fileFormat) || "图片压缩".equals(fileFormat) || "PSD转图片".equals(fileFormat);
    }

    /**
     * Exact, case-sensitive membership test over the conversion titles listed; the list includes
     * titles such as "CAD转DWF" and "OFD转PDF" that launchPreview has no case for.
     */
    public boolean isConvertibleTitle(String title) {
        return "PDF转Word".equals(title) || "PDF转Excel".equals(title) || "PDF转PPT".equals(title) ||
                "CAD转DWF".equals(title) || "转成PDF".equals(title) || "转成TXT".equals(title) ||
                "PDF转Html".equals(title) || "PDF转TXT".equals(title) || "Word转PDF".equals(title) ||
                "Excel转PDF".equals(title) || "PPT转PDF".equals(title) || "TXT转PDF".equals(title) ||
                "视频压缩".equals(title) || "PDF转CAD".equals(title) || "CAD转PDF".equals(title) ||
                "转成Word".equals(title) || "PDF删减水印".equals(title) || "PDF转图片".equals(title) ||
                "Excel转图片".equals(title) || "Word转图片".equals(title) || "PPT转图片".equals(title) ||
                "CAD转图片".equals(title) || "PDF压缩".equals(title) || "Word压缩".equals(title) ||
                "PPT压缩".equals(title) || "HEIC转图片".equals(title) || "TIF转图片".equals(title) ||
                "RAW转图片".equals(title) || "OFD转图片".equals(title) || "OFD转PDF".equals(title)||"PSD转图片".equals(title);
    }

    /**
     * Takes a file name or path, not a bare extension: it extracts the extension first, then
     * accepts any that contains "tif", "emf" or "wmf", so "tiff" also counts.
     */
    public boolean isTiffLikeImage(String ext) {
        return CommonUtils.getFileExtension(ext).toUpperCase().contains(("tif").toUpperCase()) || CommonUtils.getFileExtension(ext).toUpperCase().contains(("emf").toUpperCase()) || CommonUtils.getFileExtension(ext).toUpperCase().contains(("wmf").toUpperCase());
    }

    /**
     * Exact mixed-case titles; the upper-cased forms used in getMenuInfo's labels, such as
     * "WORD合并", do not match.
     */
    public boolean isMergeTitle(String title) {
        return "Excel合并".equals(title) || "Word合并".equals(title) || "PPT合并".equals(title);
    }

    /**
     * Exact lower-case comparison against a bare extension without a dot, so "HEIC" or ".heic"
     * return false.
     */
    public boolean isSpecialImageType(String fileFormat) {
        return "wmf".equals(fileFormat) || "emf".equals(fileFormat) || "icon".equals(fileFormat) || "heic".equals(fileFormat);
    }

    /**
     * Substring test of the given text in the list without zip: "gz", ".7z" and "Z" return true
     * and "zip" returns false.
     */
    public boolean isArchiveExt(String ext) {
        return archiveExtsShort.toUpperCase().contains(ext.toUpperCase());
    }

    /**
     * Exact, case-sensitive membership over the seven titles listed.
     */
    public boolean isSpecialOperation(String title) {
        return "PDF转Html".equals(title) || "PDF转CAD".equals(title) || "视频压缩".equals(title) || "PDF拆分".equals(title) || "CAD转DWF".equals(title) || "CAD版本转换".equals(title)|| "GIF转图片".equals(title);
    }

    /**
     * Substring test across the html, CAD, video and archive lists, so a bare extension, a dotted
     * one or any fragment of one (for example "mp") is accepted.
     */
    public boolean isMediaOrArchive(String ext) {
        return htmlExt.toLowerCase().contains(ext.toLowerCase()) || cadExts.toLowerCase().contains(ext.toLowerCase()) || videoExts.toLowerCase().contains(ext.toLowerCase()) || archiveExts.toLowerCase().contains(ext.toLowerCase());
    }

    /**
     * Exact title match for operations whose output is images.
     */
    public boolean isImageOutputTitle(String title) {
        return "PDF转图片".equals(title) || "PDF图片获取".equals(title) || "Word转图片".equals(title) ||
                "PPT转图片".equals(title) || "Excel转图片".equals(title) || "CAD转图片".equals(title) || "PSD转图片".equals(title);
    }

    /**
     * Exact match on the titles whose results are CAD drawings.
     */
    public boolean isCadTitle(String title) {
        return "PDF转CAD".equals(title) || "CAD版本转换".equals(title) || "CAD转DWF".equals(title);
    }

    /**
     * Exact match on the two watermark titles.
     */
    public boolean isWatermarkTitle(String title) {
        return "PDF添加水印".equals(title) || "PDF删减水印".equals(title);
    }

    /**
     * Upper-case extensions that are supported; GIF, TIF and OFD depend on the channel.
     */
    public boolean isSupportedFileType(Context context, String type) {
        // The argument must already be upper case and without a dot, because equals is exact:
        // "pdf" or ".PDF" return false. Since && binds tighter than ||, each channel test guards
        // only its own type: "GIF" and "OFD" need isDomesticChannel, "TIF" needs either channel,
        // and the rest pass on any channel.
        return type.equals("DWG") || type.equals("DXF") || type.equals("HEIC") ||
                type.equals("DOC") || type.equals("PDF") || type.equals("DOCX") ||
                type.equals("XLS") || type.equals("XLSX") || type.equals("PPT") ||
                type.equals("PPTX") || type.equals("DPS") || type.equals("CR2") ||
                ChannelUtils.isDomesticChannel(context) && type.equals("GIF") ||
                (ChannelUtils.isDomesticChannel(context) || ChannelUtils.isOverseasChannel(context)) && type.equals("TIF") ||
                ChannelUtils.isDomesticChannel(context) && type.equals("OFD");
    }

    /**
     * Substring test against the combined, upper-cased list of PDF, office, html, epub and txt
     * extensions, so "HTM" or an empty format also returns true.
     */
    public boolean isSupportedDocument(String format) {
        return (pdfExt + "/" + wordExts + "/" + pptExts + "/" + excelExts + "/" + htmlExt + "/" + ".epub/.txt").toUpperCase().contains(format.toUpperCase());
    }
}
