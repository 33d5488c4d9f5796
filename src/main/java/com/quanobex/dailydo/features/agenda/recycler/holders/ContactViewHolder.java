/*
 * Fills an agenda row for a starred contact: the name, a bordered photo with a placeholder icon,
 * and a tap that opens the contact. bind gets the photo URI from a StarredContactsProvider kept
 * per holder. Every touch on the clickable view goes to a gesture detector, whose single tap
 * launches the contact view after a 200 ms delay.
 */
package com.quanobex.dailydo.features.agenda.recycler.holders;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.recycler.AgendaAdapterItem;
import com.quanobex.dailydo.features.contacts.StarredContact;
import com.quanobex.dailydo.features.contacts.StarredContactsProvider;
import com.quanobex.dailydo.utils.android.ColorUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactViewHolder extends BaseViewHolder {

    @BindView(R.id.clickable)
    View mClickable;

    @BindView(R.id.imageView)
    ImageView mCircleView;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.avatar)
    CircleImageView mContactPhoto;

    private Context context;

    /**
     * Static and reloaded from resources on every bind, so all instances share the last value
     * loaded.
     */
    private static int photoBorderColor;
    private static int titleColor;
    private StarredContactsProvider provider;

    /**
     * Creates the provider on the first bind only, using that bind's context; later binds reuse
     * it.
     */
    private void initProvider() {
        if (provider == null) {
            provider = new StarredContactsProvider(context);
        }
    }

    public ContactViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AgendaAdapterItem item) {
        // super.bind binds the annotated views, so it must run before any of them are used.
        super.bind(item);
        context = getContext();

        photoBorderColor = ColorUtils.getColor(context, R.color.event_time_text_color);
        titleColor = ColorUtils.getColor(context, R.color.title_text_color);

        initProvider();

        final StarredContact contact = item.getContact();

        mTitle.setText(contact.displayName);

        mContactPhoto.setBorderColor(photoBorderColor);

        // The numeric contact id is passed as a string, together with the title view's context.
        mContactPhoto.setImageURI(provider.getPhotoUri(mTitle.getContext(), String.valueOf(contact.id)));
        // When the URI yields no image the drawable is null, so the add-person icon is shown
        // instead of an empty circle.
        if (mContactPhoto.getDrawable() == null) {
            mContactPhoto.setImageResource(R.drawable.ic_add_person_blue_24px);
        }

        mTitle.setTextColor(titleColor);

        final GestureDetectorCompat gestureDetector =
                new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent motionEvent) {
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent motionEvent) {

                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent motionEvent) {
                        itemView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                // Appends the id as a path segment to the contacts content URI, so
                                // id 42 appends "/42", and the intent opens it with ACTION_VIEW.
                                Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contact.id));
                                i.setData(uri);
                                getContext().startActivity(i);
                            }
                        }, 200);
                        return false;
                    }

                    @Override
                    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent motionEvent) {

                    }

                    @Override
                    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
                        return true;
                    }
                });

        // Returns false so the touch is not consumed here; the detector's own result is discarded.
        mClickable.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                return false;
            }
        });

    }
}
