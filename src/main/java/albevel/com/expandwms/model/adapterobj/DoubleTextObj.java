package albevel.com.expandwms.model.adapterobj;

/**
 * A list row of two or three texts keyed by an id, as DoubleTextAdapter shows it.
 */
public class DoubleTextObj {

    private String id;
    private String text1;
    private String text2;
    private String text3;

    public DoubleTextObj(String id, String text1, String text2) {
        this.id = id;
        this.text1 = text1;
        this.text2 = text2;
    }

    public DoubleTextObj(String id, String text1, String text2, String text3) {
        this(id, text1, text2);
        this.text3 = text3;
    }

    public String getId() {
        return id;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getText3() {
        return text3;
    }
}
