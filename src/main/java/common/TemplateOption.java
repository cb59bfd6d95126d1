package common;

/**
 * One entry of a template option sheet: an image (type 0) or a text (type 1).
 */
public class TemplateOption {
    private final int type;
    private int imageResource;
    private String text;

    public TemplateOption(int type, int imageResource) {
        this.type = type;
        this.imageResource = imageResource;
    }

    public TemplateOption(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getText() {
        return text;
    }
}
