// Replaces AndroidTagView's TagView (no registry serves that library); the app only uses its
// listener type, through which a tag container reports taps on its tags.
package co.lujun.androidtagview;

public class TagView {
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }
}
