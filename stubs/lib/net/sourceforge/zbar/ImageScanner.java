// Stand-in for net.sourceforge.zbar.ImageScanner (ZBar Java binding): the real scanner is native
// (libzbarjni.so, Android ABIs only). This one hands the frame's luminance plane to ZXing
// (com.google.zxing:core), which finds and decodes every bar code and QR code in it. A density
// above 1 in either direction lets ZXing skip the harder search, as ZBar's sparser scan lines do.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ImageScanner {

    private int xDensity = 1;
    private int yDensity = 1;
    private SymbolSet results = new SymbolSet(new ArrayList<Symbol>());

    public void setConfig(int symbology, int config, int value) {
        if (config == Config.X_DENSITY) {
            xDensity = value;
        } else if (config == Config.Y_DENSITY) {
            yDensity = value;
        }
    }

    /** Returns the number of symbols found (0 for none); they are then in getResults(). */
    public int scanImage(Image image) {
        String format = image.getFormat();
        if (!"Y800".equals(format) && !"GREY".equals(format)) {
            throw new UnsupportedOperationException("unsupported image format " + format);
        }
        List<Symbol> found = new ArrayList<Symbol>();
        byte[] data = image.getData();
        if (data != null && data.length >= image.getWidth() * image.getHeight()
                && xDensity > 0 && yDensity > 0) {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, image.getWidth(), image.getHeight(),
                    0, 0, image.getWidth(), image.getHeight(), false);
            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            if (xDensity == 1 && yDensity == 1) {
                hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            }
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            try {
                Result[] decoded = new GenericMultipleBarcodeReader(reader)
                        .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
                for (Result r : decoded) {
                    found.add(new Symbol(r.getText()));
                }
            } catch (NotFoundException e) {
                // no symbol in this frame
            }
        }
        results = new SymbolSet(found);
        return found.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
