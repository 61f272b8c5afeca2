/*
 * Carries out attachment actions for one fragment and its host activity. The attachment menu, the
 * picker screen and the file viewer are shown through the host's fragment manager. The image
 * picker is started from the fragment, so its result returns to that fragment. Links go to any app
 * that can view them.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sylatia.youevents.R;

import app.core.MessageUtilsKt;
import app.eventsync.FragmentHelpers;
import app.events4.BottomNavController;
import app.filemenu.FileMenuFragment;
import app.filepicker.FilePickerFragment;
import androidx.appcompat.app.AppCompatActivity;
import app.model.Event;
import app.model.Material;

import pdfviewer.PdfViewerFragment;

import java.util.Objects;

public final class FragmentAttachmentNavigator implements AttachmentNavigator {
	
	public final AppCompatActivity host;
	public final Fragment fragment;
	
	public FragmentAttachmentNavigator(Fragment fragment, AppCompatActivity host) {
		Intrinsics.checkNotNullParameter(fragment, "fragment");
		this.fragment = fragment;
		this.host = host;
	}

	public void attachFile(Event event, Material file) {
		FileMenuFragment menuFragment = FileMenuFragment.companion.newInstance(event, file);
		menuFragment.show(this.host.getSupportFragmentManager(), "files");
	}

	/**
	 * Opens the picker screen with the event id and the chosen URI as arguments. It slides over
	 * fragmentContainer, and its back stack entry lets Back return to the previous screen.
	 */
	public void onFilePicked(int eventId, Uri uri) {
		Objects.requireNonNull(FilePickerFragment.companion);
		AppCompatActivity activity = host;
		var pickerFragment = new FilePickerFragment();
		var args = new Bundle();
		args.putInt("eventId", eventId);
		args.putParcelable("uri", uri);
		pickerFragment.setArguments(args);
		FragmentTransaction sliding = FragmentHelpers.createTransaction(activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
		sliding.add(R.id.fragmentContainer, pickerFragment);
		sliding.addToBackStack("files");
		sliding.commit();
	}

	public void openLink(String href) {
		try {
			var implicitIntent = new Intent("android.intent.action.VIEW", Uri.parse(href));
			host.startActivity(implicitIntent);
		} catch (ActivityNotFoundException ae) {
			MessageUtilsKt.showShortSnackbarText(host, "No application can handle this request. Please install a webbrowser");
			ae.printStackTrace();
		}
	}

	public void pickImage() {
		var filePickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Keeps the same URI but sets a wildcard MIME type, so the picker is not limited to
		// images.
		filePickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*");
		// Flag 1 grants read permission on the returned URI.
		filePickIntent.addFlags(1);
		// 1004 must match the request code AttachmentPresenter.onActivityResult checks.
		fragment.startActivityForResult(filePickIntent, 1004);
	}

	public void showGallery(String filePath) {
		FragmentTransaction sliding = FragmentHelpers.createTransaction(host.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
		PdfViewerFragment.Companion companion = PdfViewerFragment.companion;
		PdfViewerFragment fragment = new PdfViewerFragment();
		Bundle args = new Bundle();
		args.putString("filePath", filePath);
		args.putBoolean("can_share", true);
		fragment.setArguments(args);
		sliding.add(R.id.fragmentContainer, fragment);
		sliding.addToBackStack("gallery");
		sliding.commit();
		// The bottom navigation stays hidden while the viewer is open.
		BottomNavController navCtrl = BottomNavController.Companion.getInstance();
		navCtrl.hideNavigation();
	}
}
