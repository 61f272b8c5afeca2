/*
 * Supplies the app list and, through Outcome-typed completion handlers, a push token and whether
 * push is enabled.
 */
package push.registration;

import com.vk.push.common.AppInfo;

import outcome.Outcome;

import completion.Completion;

import java.util.List;

public interface PushDataSource {
	List<AppInfo> getApps();

	Object fetchToken(Completion<? super Outcome<String>> completionHandler);

	Object isPushEnabled(Completion<? super Outcome<Boolean>> completionHandler);
}
