/*
 * Serializable holder for a barcode's Key, Number and QRCodeType strings, so instances can be
 * written with Java serialization. It can be filled through the three-field constructor or through
 * the empty one followed by setters.
 */
package albevel.com.expandwms.model;

import java.io.Serializable;

public class Barcodes implements Serializable {
    private String Key;
    private String Number;
    private String QRCodeType;

    public Barcodes() {
    }

    /**
     * Only QRCodeType needs this., because that parameter has the same name as the field; key and
     * number are lowercase, so they assign directly.
     */
    public Barcodes(String key, String number, String QRCodeType) {
        Key = key;
        Number = number;
        this.QRCodeType = QRCodeType;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getQRCodeType() {
        return QRCodeType;
    }

    public void setQRCodeType(String QRCodeType) {
        this.QRCodeType = QRCodeType;
    }

}
