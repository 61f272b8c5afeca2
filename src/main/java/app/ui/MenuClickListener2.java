/*
 * Routes a click to one of six handlers chosen by the type given at construction. Each handler
 * reads owner and payload as a fixed pair, such as a model and its adapter, or a fragment and a
 * callback. Several branches null-check the model field they need and do nothing when it is
 * missing, then call a listener, presenter or repository. The materials branch instead collects
 * links for the selected items and hands them to a share callback. Any type above 4 runs the
 * webinar branch.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialogs.AppUtil;
import app.eventsync.InviteConfig;
import app.eventlist.GalleryFragment;
import app.event2.MaterialsFragment;
import app.login.MaterialsFilesFragment;
import app.model.Advertisement;
import app.model.Commercial;
import app.model.Event;
import app.model.EventTransferDriver;
import app.model.Material;
import app.model.Section;
import app.personinfo.PersonInfoFragment;
import app.personinfo.SectionsPresenter;
import app.section.SectionDetailFragment;
import app.section.SectionPresenter;
import app.util.DateParser;
import app.webinar.WebinarFragment;
import com.sylatia.youevents.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import java.util.Date;
import java.util.Objects;

public final class MenuClickListener2 implements View.OnClickListener {

    // Fields
    public final int type;
    public final Object owner;
    public final Object payload;

    // Constructor
    public MenuClickListener2(Object owner, Object payload, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        // Owner and payload are cast per case before any check, so a pair that does not match the
        // type fails with ClassCastException on click.
        switch (type) {
            case 0:
                // Ad and AdvertisementAdapter pair
                Intrinsics.checkNotNullParameter((Advertisement) owner, "$ad");
                Intrinsics.checkNotNullParameter((AdvertisementAdapter) payload, "this$0");
                Commercial commercial = ((Advertisement) owner).commercial;
                // Both the ad's commercial and the adapter's listener may be null, and either one
                // being null makes the click do nothing.
                if (commercial != null) {
                    AdvertisementAdapter adapter = (AdvertisementAdapter) payload;
                    AdvertisementAdapter.OnAdvertisementListener listener = adapter.listener;
                    if (listener != null) {
                        listener.onLinkSelected(commercial);
                    }
                }
                break;

            case 1:
                // File and FileAdapter pair
                Intrinsics.checkNotNullParameter((FileAdapter) owner, "this$0");
                // The file adapter's listener is called without a null check, so it must be set
                // before a file row is clicked.
                Intrinsics.checkNotNullParameter((Material) payload, "$file");
                ((FileAdapter) owner).listener.onFileOpened((Material) payload);
                break;

            case 2:
                // Share links of the selected materials
                MaterialsFragment.Companion companion = app.event2.MaterialsFragment.Companion;
                Intrinsics.checkNotNullParameter((MaterialsFragment) owner, "this$0");
                Intrinsics.checkNotNullParameter((Function1) payload, "$share");
                // The page is looked up in the parent fragment manager under the materials
                // container. If it is neither a gallery nor a files page, the share callback still
                // runs, with an empty string.
                Fragment currentFragment = ((MaterialsFragment) owner).getParentFragmentManager().findFragmentById(R.id.materialFragmentContaiiner);
                StringBuilder shareLinks = new StringBuilder();

                if (currentFragment instanceof GalleryFragment) {
                    for (Material photo : ((GalleryFragment) currentFragment).getSelectedPhotos()) {
                        String fileUrl = photo.fileUrl;
                        // An item is shared only when both its fileUrl and name are set, although
                        // only fileUrl goes into the link. Each link ends with a newline, so two
                        // photos with fileUrl a.jpg and b.jpg produce two lines, each made of the
                        // base address followed by one file path.
                        if (fileUrl != null && photo.name != null) {
                            Objects.requireNonNull(InviteConfig.HOLDER.getInstance());
                            shareLinks.append("https://events.example/")
                                    .append(fileUrl)
                                    .append('\n');
                        }
                    }
                } else if (currentFragment instanceof MaterialsFilesFragment) {
                    for (Material file : ((MaterialsFilesFragment) currentFragment).getSelectedFiles()) {
                        String fileUrl = file.fileUrl;
                        if (fileUrl != null && file.name != null) {
                            Objects.requireNonNull(InviteConfig.HOLDER.getInstance());
                            shareLinks.append("https://events.example/")
                                    .append(fileUrl)
                                    .append('\n');
                        }
                    }
                }

                ((Function1) payload).invoke(shareLinks.toString());
                break;

            case 3:
                // Send an e-mail to the person
                /* An unused reference to the companion, under a name it lacks:
                PersonInfoFragment.Factory factory = app.personinfo.PersonInfoFragment.Companion;
                */
                Intrinsics.checkNotNullParameter((EventTransferDriver) owner, "$person");
                Intrinsics.checkNotNullParameter((PersonInfoFragment) payload, "this$0");
                String email = ((EventTransferDriver) owner).email;
                // Without an e-mail address the click is ignored. With one, an unassigned
                // presenter throws UninitializedPropertyAccessException before anything is sent.
                if (email != null) {
                    SectionsPresenter presenter = ((PersonInfoFragment) payload).presenter;
                    if (presenter != null) {
                        presenter.listener.sendEmail(email);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                }
                break;

            case 4:
                // Section and SectionDetailFragment pair
                /* An unused reference to the companion, under a name it lacks:
                SectionDetailFragment.Factory factory2 = app.section.SectionDetailFragment.FACTORY;
                */
                Intrinsics.checkNotNullParameter((SectionDetailFragment) owner, "this$0");
                Intrinsics.checkNotNullParameter((Section) payload, "$section");
                SectionPresenter presenter = ((SectionDetailFragment) owner).presenter;
                // The presenter is checked before the translation link, so an unassigned presenter
                // throws even when the section has no link. Otherwise, a null link makes the click
                // do nothing.
                if (presenter != null) {
                    String translationLink = ((Section) payload).translationLink;
                    if (translationLink != null) {
                        presenter.repository.openTranslation(translationLink);
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                break;

            default:
                // Event and WebinarFragment pair
                /* An unused reference to the companion, under a name it lacks:
                WebinarFragment.Factory factory3 = app.webinar.WebinarFragment.Companion;
                */
                Intrinsics.checkNotNullParameter((Event) owner, "$event");
                Intrinsics.checkNotNullParameter((WebinarFragment) payload, "this$0");
                // Status 3 joins the webinar at once, while every other status only checks the end
                // date.
                if (((Event) owner).userEventStatus == 3) {
                    ((WebinarFragment) payload).getPresenter().joinWebinar();
                } else {
                    String endDateString = ((Event) owner).endDate;
                    // The pattern has no zone or fraction part, so the string must be
                    // year-month-day, a literal T, then hours, minutes and seconds.
                    Date endDate = endDateString != null ? DateParser.parse(endDateString, "yyyy-MM-dd'T'HH:mm:ss") : null;
                    // A missing end date, or a null returned by the parser, makes checkNotNull
                    // throw NullPointerException.
                    Intrinsics.checkNotNull(endDate);
                    // The wait-for-approval message appears only while the end time is still in
                    // the future. Once the event has ended, the click does nothing.
                    if (endDate.getTime() > AppUtil.currentTimeMillis()) {
                        ((WebinarFragment) payload).showError(((WebinarFragment) payload).getString(com.sylatia.youevents.R.string.wait_for_approve));
                    }
                }
                break;
        }
    }
}
