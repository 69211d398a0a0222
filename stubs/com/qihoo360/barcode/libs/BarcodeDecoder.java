// Stand-in for the barcode decoder of com.qihoo360.barcode.libs (an outside library that is not here): it hands
// the work on to zxing (com.google.zxing:core). Type 1 reads one-D codes (product codes), type 2 QR codes, any
// other type both.
package com.qihoo360.barcode.libs;

import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class BarcodeDecoder {
    private static final Set<BarcodeFormat> ONE_D = EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.ITF, BarcodeFormat.RSS_14,
            BarcodeFormat.RSS_EXPANDED);

    private final MultiFormatReader reader = new MultiFormatReader();
    private int type;

    public BarcodeDecoder() {
        setType(0);
    }

    public void setType(int type) {
        this.type = type;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (type == 1) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, ONE_D);
        } else if (type == 2) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        }
        reader.setHints(hints);
    }

    /**
     * Decodes the crop of an NV21 frame of width x height (its luminance plane); null when no code is
     * there. One-D codes are also looked for across the crop turned a quarter, as a portrait screen
     * shows a landscape camera frame turned.
     */
    public IBarcodeInfo decode(byte[] data, int width, int height, Rect crop) {
        Rect area = new Rect(crop);
        if (area.isEmpty() || !area.intersect(0, 0, width, height)) {
            area.set(0, 0, width, height);
        }
        LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, area.left, area.top,
                area.width(), area.height(), false);
        Result result = decode(source);
        if (result == null && type != 2) {
            result = decode(turned(source));
        }
        return result == null ? null : new Decoded(result);
    }

    private Result decode(LuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** The source turned a quarter clockwise. */
    private static LuminanceSource turned(LuminanceSource source) {
        int w = source.getWidth();
        int h = source.getHeight();
        byte[] in = source.getMatrix();
        byte[] out = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out[x * h + (h - 1 - y)] = in[y * w + x];
            }
        }
        return new PlanarYUVLuminanceSource(out, h, w, 0, 0, h, w, false);
    }

    /** What zxing found, read as the library's result: a contact card, mail, SMS, phone, market link or text. */
    static final class Decoded implements IBarcodeInfo {
        private final Result result;
        private final ParsedResult parsed;
        private final AddressBookParsedResult card;

        Decoded(Result result) {
            this.result = result;
            this.parsed = ResultParser.parseResult(result);
            this.card = parsed instanceof AddressBookParsedResult ? (AddressBookParsedResult) parsed : null;
        }

        private static String first(String[] values) {
            return values == null || values.length == 0 ? null : values[0];
        }

        public String getResult() { return result.getText(); }

        public boolean isAdded() { return false; }

        public long getContactID() { return 0; }

        public boolean isOneD() { return ONE_D.contains(result.getBarcodeFormat()); }

        public boolean isABR() { return card != null; }

        public String getBuiltName() { return card == null ? null : first(card.getNames()); }

        public String[] getAbPhoneNumbers() { return card == null ? null : card.getPhoneNumbers(); }

        public String[] getAbEmails() { return card == null ? null : card.getEmails(); }

        public String[] getAbAddresses() { return card == null ? null : card.getAddresses(); }

        public String getAbOrg() { return card == null ? null : card.getOrg(); }

        public String getAbTitle() { return card == null ? null : card.getTitle(); }

        public String[] getAbURLs() { return card == null ? null : card.getURLs(); }

        public String getAbNote() { return card == null ? null : card.getNote(); }

        public String getAbTempAddresses() { return null; }

        public boolean isMailTo() { return parsed instanceof EmailAddressParsedResult; }

        public String getMailToUri() {
            String[] tos = isMailTo() ? ((EmailAddressParsedResult) parsed).getTos() : null;
            return isMailTo() ? "mailto:" + (tos == null ? "" : String.join(",", tos)) : null;
        }

        public String getMailToSubject() { return isMailTo() ? ((EmailAddressParsedResult) parsed).getSubject() : null; }

        public String getMailToBody() { return isMailTo() ? ((EmailAddressParsedResult) parsed).getBody() : null; }

        public boolean isSmsTo() { return parsed instanceof SMSParsedResult; }

        public String[] getSmsToNumbers() { return isSmsTo() ? ((SMSParsedResult) parsed).getNumbers() : null; }

        public String getSmsToSubject() { return isSmsTo() ? ((SMSParsedResult) parsed).getSubject() : null; }

        public String getSmsToBody() { return isSmsTo() ? ((SMSParsedResult) parsed).getBody() : null; }

        public boolean isMarket() { return result.getText().startsWith("market://"); }

        public String getMarketUri() { return isMarket() ? result.getText() : null; }

        public boolean isTel() { return parsed instanceof TelParsedResult; }

        public String getTelNumber() { return isTel() ? ((TelParsedResult) parsed).getNumber() : null; }

        public boolean isYunpanUpload() { return false; }
    }
}
