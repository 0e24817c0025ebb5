/*
 * Wraps a filesystem path for the gallery, records once at construction whether it is a directory,
 * and can be written to and read from a Parcel.
 */
package app.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.net.URLConnection;

public class MediaItem implements Parcelable {
	private String path;
	private boolean directory;
	
	public MediaItem(String path) {
		this.path = path;
		// Checked once; parcel restoration keeps the stored flag instead of checking the disk
		// again.
		directory = new File(path).isDirectory();
	}
	
	private String getExtension(String path) {
		// Without a dot, lastIndexOf gives -1, so the whole path is returned; "a/b.mp4" gives
		// "mp4".
		return path.substring(path.lastIndexOf(".") + 1, path.length());
	}

	public File getFile() {
		return new File(path);
	}
	
	public String getPath() {
		return path;
	}
	
	public String getThumbnailPath() {
		if(directory) {
			// A directory's thumbnail is a thumb.jpg inside it.
			return path + "/thumb.jpg";
		} else {
			return path;
		}
	}
	
	public boolean isDirectory() {
		return directory;
	}
	
	public boolean isVideo() {
		String type = URLConnection.guessContentTypeFromName(path);
		// True when the type guessed from the name starts with "video" or the extension is
		// "clean".
		return ((type != null) && type.startsWith("video")) || ("clean".equals(getExtension(path)));
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(path);
		// Write order must match the reads in the Parcel constructor.
		dest.writeByte(directory ? (byte) 1 : 0);
	}
	
	protected MediaItem(Parcel in) {
		path = in.readString();
		directory = in.readByte() != 0;
	}

	public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {
		@Override
		public MediaItem createFromParcel(Parcel source) {
			return new MediaItem(source);
		}
		
		@Override
		public MediaItem[] newArray(int size) {
			return new MediaItem[size];
		}
	};
}
