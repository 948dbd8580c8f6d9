/*
 * Holds an application id and name, both final, and carries them through a Parcel as an int
 * followed by a string. The Parcel constructor reads them in that same order.
 */
package garveren.common.lib.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One application on the terminal (its id and display name), as the fiscal service lists them in
 * its terminal info reply.
 */
public class BaseTarget implements Parcelable {
    private final int applicationId;
    private final String name;

    public BaseTarget(int applicationId, String name) {
        this.applicationId = applicationId;
        this.name = name;
    }

    protected BaseTarget(Parcel in) {
        applicationId = in.readInt();
        // name may be null: readString returns null when writeString was given null.
        name = in.readString();
    }

    public static final Creator<BaseTarget> CREATOR = new Creator<BaseTarget>() {
        @Override
        public BaseTarget createFromParcel(Parcel in) {
            return new BaseTarget(in);
        }

        @Override
        public BaseTarget[] newArray(int size) {
            return new BaseTarget[size];
        }
    };

    public int getApplicationId() {
        return applicationId;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(applicationId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // 0 because only an int and a string are written, with no file descriptors.
        return 0;
    }
}
