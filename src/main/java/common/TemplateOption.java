package common;

/**
 * One entry of a template option sheet: an image (type 0) or a text (type 1). The sheet's adapter
 * is given the type, so the entry keeps only its content.
 */
public class TemplateOption {
    private int imageResource;
    private String text;

    public TemplateOption(int type, int imageResource) {
        this.imageResource = imageResource;
    }

    public TemplateOption(int type, String text) {
        this.text = text;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getText() {
        return text;
    }
}
