/*
 * Presenter that keeps a profile screen's linked external sign-ins in step with an AccountService.
 * A view is attached by showDialog and cleared by openSignIn, and every callback checks it for
 * null, so replies handled after detaching leave the screen alone. openSignUp requests
 * notifications and the external auth list, and SocialsLoaded turns that list into three linked
 * flags and matching view states. Linking sends a token through setExternalAuth (openUrl with type
 * 2, showToast with type 0). Unlinking first asks for confirmation in an alert dialog whose action
 * calls removeExternalAuth with the matching type code.
 */
package app.account2;

import app.model.Social;
import com.sylatia.youevents.R;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SocialLoginPresenter implements ProfileNavigator {

	/**
	 * Receives the cancel, refresh and dismiss signals sent by goBack, openEvents and signOut.
	 */
	public final DialogCallbacks session;
	public final AccountService client;
	/**
	 * Null until showDialog and again after openSignIn; every view call in this class and its
	 * callbacks is guarded by a null check.
	 */
	public ProfileView view;

	/**
	 * Cached link state, set from the auth list in SocialsLoaded and changed by the link and
	 * unlink callbacks; the open methods read these flags to choose what to show.
	 */
	public boolean vkLinked;
	public boolean googleLinked;
	public boolean appleLinked;

	public SocialLoginPresenter(DialogCallbacks session, AccountService client) {
		this.session = session;
		this.client = client;
	}

	@Override
	public void showDialog(ProfileView view) {
		this.view = view;
	}

	@Override
	public void openSignIn() {
		this.view = null;
	}

	@Override
	public void goBack() {
		session.onCancel();
	}

	@Override
	public void openEvents() {
		session.refresh();
	}

	@Override
	public void openSettings() {
		// When Google is already linked, the user is asked to confirm unlinking; otherwise only
		// the keyboard is dismissed.
		if (googleLinked) {
			if (view != null) {
				view.showAlertDialog(R.string.google,
						new GoogleLoginAction(), DismissGoogleDialog.INSTANCE);
			}
		} else {
			if (view != null) {
				view.dismissKeyboard();
			}
		}
	}

	@Override
	public void openProfile() {
		// Linked VK opens a confirmation whose action removes auth type 2; unlinked VK starts the
		// VK login on the view.
		if (vkLinked) {
			if (view != null) {
				view.showAlertDialog(R.string.vk,
						new VkLoginAction(), DismissVkDialog.INSTANCE);
			}
		} else {
			if (view != null) {
				view.startVkLogin();
			}
		}
	}

	@Override
	public void openSignUp() {
		if (view != null) {
			view.clearInput();
		}

		// The two requests are started back to back with no wait between them; the first pair of
		// callbacks dismisses the dialog and, on success, chains a profile request.
		client.getNotifications(new SocialsLoadSuccess(), new SocialLinkCallback());

		// A successful reply sets all three linked flags in SocialsLoaded; on failure only a retry
		// option is shown and the flags keep their old values.
		client.getExternalAuthList(new SocialsLoaded(), new SocialsLoadError());
	}

    @Override
    public void showToast(String googleToken) {
        // Type 0 is the code googleSearch looks for, so on success GoogleTokenSuccess sets
        // googleLinked.
        client.setExternalAuth(0, googleToken, new GoogleTokenSuccess(), new GoogleTokenError());
    }

    @Override
    public void openForgotPassword() {
		// There is no branch for an unlinked Apple account, so the call then does nothing.
		if (appleLinked) {
			if (view != null) {
				view.showAlertDialog(R.string.apple_id,
						new AppleLoginAction(), DismissAppleDialog.INSTANCE);
			}
		}
    }

    @Override
	public void signOut() {
		client.logout();
		session.onDismiss();
	}

	final class SocialsLoaded extends Lambda implements Function1 {

		SocialsLoaded() {
			super(1);
		}

		@Override
		public final Object invoke(Object p1) {
			List<Social> socials = (List<Social>) p1;

			// Each flag is decided on its own and drives its own pair of view calls; for example,
			// types [2, null] give googleLinked false, vkLinked true and appleLinked false.
			if (SocialLoginPresenter.this.googleSearch(socials)) {
				googleLinked = true;
				if (view != null) view.navigateBack();
			} else {
				googleLinked = false;
				if (view != null) view.showContent();
			}

			if (SocialLoginPresenter.this.vkSearch(socials)) {
				vkLinked = true;
				if (view != null) view.hideRetry();
			} else {
				vkLinked = false;
				if (view != null) view.showVkUnlinked();
			}

			if (SocialLoginPresenter.this.appleSearch(socials)) {
				appleLinked = true;
				if (view != null) view.hideContent();
			} else {
				appleLinked = false;
				if (view != null) view.showEmptyState();
			}

			return Unit.INSTANCE;
		}
	}

	/**
	 * Returns true at the first entry whose type is 0 and false for an empty list; a null type is
	 * skipped before comparing, because unboxing null would throw.
	 */
	private boolean googleSearch(List<Social> socials) {
		if (!socials.isEmpty()) {
			for (Social social : socials) {
				final Integer socialType = social.type;

				if (socialType != null && socialType == 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same scan as googleSearch, matching type 2.
	 */
	private boolean vkSearch(List<Social> socials) {
		if (!socials.isEmpty()) {
			for (Social social : socials) {
				final Integer socialType = social.type;

				if (socialType != null && socialType == 2) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same scan, matching type 1, the code that AppleLoginAction removes.
	 */
	private boolean appleSearch(List<Social> socials) {
		if (!socials.isEmpty()) {
			for (Social social : socials) {
				final Integer socialType = social.type;

				if (socialType != null && socialType == 1) {
					return true;
				}
			}
		}
		return false;
	}

	final class SocialsLoadSuccess extends Lambda implements Function1 {
		SocialsLoadSuccess() {
			super(1);
		}

		@Override
		public final Object invoke(Object p1) {
			// The dialog is dismissed before the profile request, whose results go to
			// ProfileSelectedAction and NotificationHandler.
			if (view != null) view.dismissDialog();

			client.getProfile(new ProfileSelectedAction(SocialLoginPresenter.this), new NotificationHandler(SocialLoginPresenter.this));
			return Unit.INSTANCE;
		}
	}

	final class SocialLinkCallback extends Lambda implements Function2 {
		SocialLinkCallback() {
			super(2);
		}

		@Override
		public final Object invoke(Object p1, Object p2) {
			String message = (String) p1;
			Integer statusCode = (Integer) p2;
			if (view != null) view.dismissDialog();
			// A null message means only the dialog is dismissed; otherwise the status code,
			// possibly null, is passed to the view with the message.
			if (message != null) {
				if (view != null) view.showNotification(message, statusCode);
			}
			return Unit.INSTANCE;
		}
	}

	final class SocialsLoadError extends Lambda implements Function1 {
		SocialsLoadError() {
			super(1);
		}

		@Override
		public final Object invoke(Object p1) {
			String message = (String) p1;
			// The message is ignored; the view only offers a retry.
			if (view != null) view.showRetry();
			return Unit.INSTANCE;
		}
	}

	final class VkTokenSuccess extends Lambda implements Function1 {
		VkTokenSuccess() {
			super(1);
		}

		@Override
		public final Object invoke(Object p1) {
            String message = (String) p1;
            // The flag is set before the view check, so it stays correct even when no view is
            // attached.
            SocialLoginPresenter.this.vkLinked = true;
            if (SocialLoginPresenter.this.view != null) {
                SocialLoginPresenter.this.view.hideRetry();
            }
            if (SocialLoginPresenter.this.view != null) {
                view.showNotification(message, null);
            }

            return Unit.INSTANCE;
		}
	}

	final class VkTokenError extends Lambda implements Function1 {
		VkTokenError() {
			super(1);
		}

		@Override
		public final Object invoke(Object p1) {
			String message = (String) p1;
			if (SocialLoginPresenter.this.view != null) {
				SocialLoginPresenter.this.view.showNotification(message, null);
			}
			return Unit.INSTANCE;
		}
	}

	@Override
	public void openUrl(String vkToken) {
		// Type 2 is the code vkSearch matches and the one VkLoginAction removes.
		client.setExternalAuth(2, vkToken, new VkTokenSuccess(), new VkTokenError());
	}


    final class GoogleTokenSuccess extends Lambda implements Function1 {
		GoogleTokenSuccess() {
			super(1);
		}

		@Override
		public final Object invoke(Object p1) {
			String message = (String) p1;
			SocialLoginPresenter.this.googleLinked = true;
			if (view != null) view.navigateBack();
			if (view != null) view.showNotification(message, null);
			return Unit.INSTANCE;
		}
    }

	final class GoogleTokenError extends Lambda implements Function1 {
		GoogleTokenError() {
			super(1);
		}

		@Override
		public final Object invoke(Object p1) {
			String message = (String) p1;
			// Failure leaves googleLinked unchanged.
			if (view != null) view.scrollToTop();
			if (view != null) view.showNotification(message, null);
			return Unit.INSTANCE;
		}
	}

    final class AppleLoginAction extends Lambda implements Function0 {
		AppleLoginAction() {
			super(0);
		}

		@Override
		public final Object invoke() {
			// The first callback clears appleLinked; the second only shows the message.
			client.removeExternalAuth(1, new AppleLinkFailed(SocialLoginPresenter.this), new AppleLinkError(SocialLoginPresenter.this));
			return Unit.INSTANCE;
		}
    }

	final class GoogleLoginAction extends Lambda implements Function0 {
		GoogleLoginAction() {
			super(0);
		}

		@Override
		public final Object invoke() {
			client.removeExternalAuth(0, new GoogleLinkFailed(SocialLoginPresenter.this), new GoogleLinkError(SocialLoginPresenter.this));
			return Unit.INSTANCE;
		}
	}

    final class VkLoginAction extends Lambda implements Function0 {
		VkLoginAction() {
			super(0);
		}

		@Override
		public final Object invoke() {
			client.removeExternalAuth(2, new VkLinkFailed(SocialLoginPresenter.this), new VkLinkError(SocialLoginPresenter.this));
			return Unit.INSTANCE;
		}
	}

}
