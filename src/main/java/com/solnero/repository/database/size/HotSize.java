/*
 * Describes one ID-photo size kept for the hot list, with pixel and millimetre dimensions, print
 * settings, background colours and an ordering value. toIDSize builds an IDSize by calling private
 * helpers. These turn the numeric tab into a category label, format both dimension pairs as text,
 * turn the print count and spec into strings, and translate colour names into labels.
 */
package com.solnero.repository.database.size;

import com.solnero.fastidphoto.model.idsize.IDSize;

import java.util.ArrayList;
import java.util.List;

public class HotSize {
    /**
     * 尺寸分类
     */
    public int tab;
    public int is_print;
    //px宽
    public int width;
    //px高
    public int height;
    //mm宽
    public int width_mm;
    //mm高
    public int height_mm;
    //尺寸名称
    public String name;
    //分辨率
    public int dpi;
    /**
     * Passed on to IDSize as its index, as text.
     */
    public int spec;
    //打印纸尺寸
    public String print_paper;
    //打印数量
    public int print_layout;
    //尺寸说明
    public String tips;
    //背景色名称
    public List<String> colors;
    //HEX颜色
    public List<String> hex_colors;
    /**
     * 排序id,用于热门使用
     */
    public int orderId = 0;

    /**
     * Maps tab to a category label. Values 2, 3, 4 and 5 have their own labels, and every other
     * value, 0 and 1 included, gives 热门; for example, tab 3 gives 护照.
     */
    private String getType() {
        String type = "";
        switch (tab) {
            case 2:
                type = "常规";
                break;
            case 3:
                type = "护照";
                break;
            case 4:
                type = "考试";
                break;
            case 5:
                type = "其他";
                break;
            default:
                type = "热门";
        }
        return type;
    }

    private String getTitle() {
        return name;
    }

    private String getRemarks() {
        return tips;
    }

    /**
     * With width_mm 35 and height_mm 45 this gives "mm: 35 x 45"; getPixel builds the px string
     * the same way.
     */
    private String getSize() {
        return "mm: " + width_mm + " x " + height_mm;
    }

    private String getPixel() {
        return "px: " + width + " x " + height;
    }

    /**
     * A print_layout of 6 becomes "6".
     */
    private String getCount() {
        return print_layout + "";
    }

    private String getIndex() {
        return spec + "";
    }

    /**
     * Gives one label per entry of colors, in the same order. Names other than the five listed all
     * become 白, so ["blue", "white"] gives [蓝, 白]. colors must not be null or hold null entries,
     * or the loop or switch throws NullPointerException; hex_colors is not read.
     */
    private ArrayList<String> getBgcolor() {
        ArrayList<String> bgcolors = new ArrayList<>();
        for (String color : this.colors) {
            switch (color) {
                case "blue":
                    bgcolors.add("蓝");
                    break;
                case "red":
                    bgcolors.add("红");
                    break;
                case "blue_gradual":
                    bgcolors.add("蓝色渐变");
                    break;
                case "red_gradual":
                    bgcolors.add("红色渐变");
                    break;
                case "gray_gradual":
                    bgcolors.add("灰色渐变");
                    break;
                default:
                    bgcolors.add("白");
            }
        }
        return bgcolors;
    }

    private List<String> getTips() {
        return null;
    }

    private int getWidth() {
        return width;
    }

    private int getHeight() {
        return height;
    }

    public String toString() {
        return "HotSize{" +
                "tab=" + tab +
                ", is_print=" + is_print +
                ", width=" + width +
                ", height=" + height +
                ", width_mm=" + width_mm +
                ", height_mm=" + height_mm +
                ", name='" + name + '\'' +
                ", dpi=" + dpi +
                ", spec=" + spec +
                ", print_paper='" + print_paper + '\'' +
                ", print_layout=" + print_layout +
                ", tips='" + tips + '\'' +
                ", colors=" + colors +
                ", hex_colors=" + hex_colors +
                '}';
    }

    /**
     * 得到idsize的数据对象
     */
    public IDSize toIDSize() {
        // Makes a new IDSize on each call. dpi, is_print, print_paper, hex_colors and orderId are
        // not carried over, and width and height are the pixel values.
        IDSize idSize = new IDSize();
        idSize.setType(getType());
        idSize.setTitle(getTitle());
        idSize.setRemarks(getRemarks());
        idSize.setSize(getSize());
        idSize.setPixel(getPixel());
        idSize.setCount(getCount());
        idSize.setIndex(getIndex());
        idSize.setBgcolor(getBgcolor());
        idSize.setWidth(getWidth());
        idSize.setHeight(getHeight());
        return idSize;
    }
}
