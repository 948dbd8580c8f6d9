/*
 * Groups a document's type, category and DocInfo header and carries them through a Parcel. Only
 * the category has a setter. The type and the header reference stay as built, though the DocInfo
 * they point to has setters of its own.
 */
package garveren.common.lib.edocument.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Type, category and header of the e-document a sale is issued as. The category can change:
 * SalesDocument.build makes invoices sales.
 */
public class DocumentDetail implements Parcelable {

    private DocType type;
    private DocCategory category;
    private DocInfo docInformation;

    public DocumentDetail(DocType type, DocCategory category, DocInfo docInformation) {
        this.type = type;
        this.category = category;
        this.docInformation = docInformation;
    }

    /**
     * Type and category travel as their ordinals, like SaleItem's type.
     */
    protected DocumentDetail(Parcel in) {
        // values()[ordinal] depends on the order of the enum constants. Reordering DocType or
        // DocCategory changes which constant a written int maps to, and an int past the last
        // constant throws ArrayIndexOutOfBoundsException.
        type = DocType.values()[in.readInt()];
        category = DocCategory.values()[in.readInt()];
        docInformation = in.readParcelable(DocInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ordinal() is called on type and category, so both must be non-null when writing;
        // docInformation may be null.
        dest.writeInt(type.ordinal());
        dest.writeInt(category.ordinal());
        dest.writeParcelable(docInformation, flags);
    }

    public static final Creator<DocumentDetail> CREATOR = new Creator<DocumentDetail>() {
        @Override
        public DocumentDetail createFromParcel(Parcel in) {
            return new DocumentDetail(in);
        }

        @Override
        public DocumentDetail[] newArray(int size) {
            return new DocumentDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public DocType getType() {
        return type;
    }

    public DocCategory getCategory() {
        return category;
    }

    public void setCategory(DocCategory category) {
        this.category = category;
    }

    public DocInfo getDocInformation() {
        return docInformation;
    }
}
