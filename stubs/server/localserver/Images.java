package localserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stands in for the server's photo engine (cut-out, clothes change, print sheet): plain image
 * work on the uploaded photo with java.awt, every result a PNG.
 */
final class Images {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private Images() {
    }

    static BufferedImage read(byte[] data) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
        if (image == null) {
            throw new IOException("not an image");
        }
        return image;
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static byte[] toPng(byte[] data) throws IOException {
        return png(read(data));
    }

    static int[] size(byte[] png) throws IOException {
        BufferedImage image = read(png);
        return new int[]{image.getWidth(), image.getHeight()};
    }

    /**
     * Scales the photo to cover width x height and crops the centre, then clears the background
     * (pixels close to the top-left corner's colour): the "ID photo" cut-out.
     */
    static byte[] cropTo(byte[] data, int width, int height) throws IOException {
        BufferedImage src = read(data);
        double scale = Math.max(width / (double) src.getWidth(), height / (double) src.getHeight());
        int w = (int) Math.ceil(src.getWidth() * scale);
        int h = (int) Math.ceil(src.getHeight() * scale);
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, (width - w) / 2, (height - h) / 2, w, h, null);
        g.dispose();
        Color background = new Color(out.getRGB(0, 0));
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Color c = new Color(out.getRGB(x, y));
                if (Math.abs(c.getRed() - background.getRed()) + Math.abs(c.getGreen() - background.getGreen())
                        + Math.abs(c.getBlue() - background.getBlue()) < 60) {
                    out.setRGB(x, y, 0);
                }
            }
        }
        return png(out);
    }

    static byte[] solid(int width, int height, int argb) throws IOException {
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setColor(new Color(argb, true));
        g.fillRect(0, 0, width, height);
        g.dispose();
        return png(out);
    }

    /** The "clothes change": a dark suit shape over the lower third of the photo. */
    static byte[] dress(byte[] data) throws IOException {
        BufferedImage src = read(data);
        BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(src, 0, 0, null);
        g.setColor(new Color(0x20, 0x28, 0x38));
        g.fillRoundRect(0, src.getHeight() * 2 / 3, src.getWidth(), src.getHeight() / 3 + 1, src.getWidth() / 4, src.getWidth() / 4);
        g.dispose();
        return png(out);
    }

    /** The print sheet: count copies of the photo in a grid on a white 6-inch (1800 x 1200) sheet. */
    static byte[] tile(byte[] data, int count) throws IOException {
        BufferedImage src = read(data);
        BufferedImage sheet = new BufferedImage(1800, 1200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = sheet.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 1800, 1200);
        int columns = (int) Math.ceil(Math.sqrt(count * 1.5));
        int rows = (int) Math.ceil(count / (double) columns);
        int cellW = 1800 / columns;
        int cellH = 1200 / rows;
        double scale = Math.min((cellW - 20) / (double) src.getWidth(), (cellH - 20) / (double) src.getHeight());
        int w = (int) (src.getWidth() * scale);
        int h = (int) (src.getHeight() * scale);
        for (int i = 0; i < count; i++) {
            int x = (i % columns) * cellW + (cellW - w) / 2;
            int y = (i / columns) * cellH + (cellH - h) / 2;
            g.drawImage(src, x, y, w, h, null);
        }
        g.dispose();
        return png(sheet);
    }
}
