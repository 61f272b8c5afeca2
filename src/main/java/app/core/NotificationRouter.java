/*
 * Turns a push notification's type and ids into screen navigation inside MainActivity.
 * routeNotification dispatches on the type string, may select a bottom navigation tab, then pushes
 * one or more fragments through showFragment. Each fragment is added on top of the container and
 * recorded on the back stack, so Back steps through them in reverse. Event notifications open
 * WebinarFragment when the event kind is 1 and EventDetailFragment otherwise. Meeting
 * notifications open the diary and meetings screens, and chat, news, poll, section, materials and
 * support notifications open their own screens. A null or unknown type does nothing.
 */
package app.core;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import accounts.AccountsFragment;
import chat.ChatFragment;
import app.diary.DiaryFragment;
import app.booking.EventDetailFragment;
import app.eventsync.FragmentHelpers;
import androidx.fragment.app.FragmentTransaction;
import app.event2.MaterialsFragment;
import app.events5.MeetingsFragment;
import app.events4.BottomNavController;
import app.news.NewsFragment;
import app.news2.NewsDetailFragment;
import app.poll.PollDetailFragment;
import app.poll.PollsFragment;
import app.section.SectionDetailFragment;
import app.message.TechSupportChatFragment;
import app.webinar.WebinarFragment;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import kotlin.UninitializedPropertyAccessException;

public final class NotificationRouter {
   public static final Companion Companion = new Companion();
   /**
    * Static, so it is shared by all instances; it starts at 0, and nothing in this class changes
    * it.
    */
   public static MutableLiveData<Integer> badgeCount = new MutableLiveData<>(Integer.valueOf(0));
   /**
    * Supplies the fragment manager, setupTabs and cancelPushNotifications used while routing.
    */
   public final MainActivity activity;

   public NotificationRouter(MainActivity activity) {
      this.activity = activity;
   }

   /**
    * selectTab decides whether a bottom tab is selected and, for several types, whether a parent
    * screen is pushed beneath the target. A null id usually makes a case do nothing. title is read
    * only for chats, sectionId only for SoonSection and pollId only for NewPoll.
    */
   public final void routeNotification(Integer entityId, String type, String title, Integer eventType, Integer sectionId, Integer pollId, boolean selectTab) {
      if (type != null) {
         // The switch matches the hash of type first and then confirms with equals, so a different
         // string with the same hash still falls through to nothing.
         switch(type.hashCode()) {
         case -1868326929:
            if (type.equals("NewChatMessage")) {
               if (entityId != null) {
                  entityId.intValue();
                  if (selectTab) {
                     // If the bottom navigation is not yet initialized, this access throws.
                     // setupTabs then builds the tabs and the selection is tried once more, so
                     // routing also works before the main tabs exist. Every tab selection below
                     // follows this same pattern.
                     try {
                        BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.chats);
                     } catch (UninitializedPropertyAccessException e) {
                        // setupTabs runs only after the first attempt fails. A failure of the
                        // retry is not caught here and leaves routeNotification.
                        this.activity.setupTabs();
                        BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.chats);
                     }
                  }

                  int chatId = entityId;
                  // A null title becomes an empty string, so the bundle always holds a title.
                  String chatTitle = title == null ? "" : title;
                  Fragment chatFragment = new ChatFragment();
                  Bundle chatBundle = new Bundle();
                  chatBundle.putInt("chat_id_argument", chatId);
                  chatBundle.putString("chat_title_argument", chatTitle);
                  chatFragment.setArguments(chatBundle);
                  // The chat opens whether or not a tab was selected.
                  this.showFragment(chatFragment);
               }

               // Notifications are cancelled for any NewChatMessage, even when entityId is null
               // and no screen opens.
               this.activity.cancelPushNotifications();
            }
            break;
         case -1724667433:
            if (type.equals("ResolveTransfer")) {
               if (entityId != null) {
                  int eventId = entityId.intValue();
                  // Without an event kind the case stops here: no tab is selected and no screen is
                  // pushed.
                  if (eventType != null) {
                     int kind = eventType.intValue();
                     if (selectTab) {
                        try {
                           BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
                        } catch (UninitializedPropertyAccessException e) {
                           this.activity.setupTabs();
                           BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
                        }
                     }

                     // Kind 1 opens WebinarFragment and any other kind opens EventDetailFragment.
                     // LiveEvent, SoonEvent, ResolveAccount, NewEvent and EventNotice repeat this
                     // exact branch.
                     if (kind == 1) {
                        this.showFragment(WebinarFragment.Companion.newInstance(eventId));
                     } else {
                        this.showFragment(EventDetailFragment.FACTORY.newInstance(eventId));
                     }
                  }
               }
            }
            break;
         case -1610115170:
            if (type.equals("OnSignEvent") && entityId != null) {
               int eventId = entityId.intValue();
               if (eventType != null) {
                  eventType.intValue();
                  // Unlike the other event types, the detail screen is pushed only when selectTab
                  // is true, and it is never a webinar screen, whatever the kind.
                  if (selectTab) {
                     try {
                        BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
                     } catch (UninitializedPropertyAccessException e) {
                        this.activity.setupTabs();
                        BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
                     }

                     this.showFragment(EventDetailFragment.FACTORY.newInstance(eventId));
                  }

                  // The accounts screen for the event is always pushed, on top of the detail
                  // screen when one was added.
                  AccountsFragment.Factory accountsFactory = AccountsFragment.FACTORY;
                  Fragment accountsFragment = new AccountsFragment();
                  Bundle accountsBundle = new Bundle();
                  accountsBundle.putInt("event_id", eventId);
                  accountsFragment.setArguments(accountsBundle);
                  this.showFragment(accountsFragment);
               }
            }
            break;
         case -1305959186:
            if (type.equals("LiveEvent")) {
               if (entityId != null) {
                  int eventId = entityId.intValue();
                  if (eventType != null) {
                     int kind = eventType.intValue();
                     if (selectTab) {
                        try {
                           BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
                        } catch (UninitializedPropertyAccessException e) {
                           this.activity.setupTabs();
                           BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
                        }
                     }

                     if (kind == 1) {
                        this.showFragment(WebinarFragment.Companion.newInstance(eventId));
                     } else {
                        this.showFragment(EventDetailFragment.FACTORY.newInstance(eventId));
                     }
                  }
               }
            }
            break;
         case -866207233:
            if (type.equals("SoonEvent")) {
               if (entityId != null) {
                  int eventId = entityId.intValue();
                  if (eventType != null) {
                     int kind = eventType.intValue();
                     if (selectTab) {
                        try {
                           BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
                        } catch (UninitializedPropertyAccessException e) {
                           this.activity.setupTabs();
                           BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
                        }
                     }

                     if (kind == 1) {
                        this.showFragment(WebinarFragment.Companion.newInstance(eventId));
                     } else {
                        this.showFragment(EventDetailFragment.FACTORY.newInstance(eventId));
                     }
                  }
               }
            }
            break;
         case -785289101:
            if (type.equals("NewNews")) {
               // The news tab is selected before the id is checked, so it changes even when the
               // notification carries no id.
               if (selectTab) {
                  try {
                     BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.news);
                  } catch (UninitializedPropertyAccessException e) {
                     this.activity.setupTabs();
                     BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.news);
                  }
               }

               // With an id the news detail opens. Without one the news list opens and
               // notifications are cancelled, which the detail path does not do.
               if (entityId != null) {
                  int newsId = entityId;
                  Fragment newsDetailFragment = new NewsDetailFragment();
                  Bundle newsBundle = new Bundle();
                  newsBundle.putInt("news", newsId);
                  newsDetailFragment.setArguments(newsBundle);
                  this.showFragment(newsDetailFragment);
               } else {
                  this.showFragment(new NewsFragment());
                  this.activity.cancelPushNotifications();
               }
            }
            break;
         case -785220257:
            if (type.equals("NewPoll") && entityId != null) {
               int eventId = entityId.intValue();
               if (eventType != null) {
                  int kind = eventType.intValue();
                  // Here selectTab gates both the tab and the parent event screen; without it only
                  // the poll screens are pushed.
                  if (selectTab) {
                     try {
                        BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
                     } catch (UninitializedPropertyAccessException e) {
                        this.activity.setupTabs();
                        BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
                     }

                     if (kind == 1) {
                        this.showFragment(WebinarFragment.Companion.newInstance(eventId));
                     } else {
                        this.showFragment(EventDetailFragment.FACTORY.newInstance(eventId));
                     }
                  }

                  // For a full route the back stack holds the event screen, then the polls list,
                  // then the poll detail, so Back returns through each in turn.
                  Fragment pollsFragment = new PollsFragment();
                  Bundle pollsBundle = new Bundle();
                  pollsBundle.putInt("eventId", eventId);
                  pollsFragment.setArguments(pollsBundle);
                  this.showFragment(pollsFragment);
                  // pollId is optional: without it the route ends at the polls list.
                  if (pollId != null) {
                     int poll = pollId.intValue();
                     Fragment pollFragment = new PollDetailFragment();
                     Bundle pollBundle = new Bundle();
                     pollBundle.putInt("eventId", eventId);
                     pollBundle.putInt("pollId", poll);
                     pollFragment.setArguments(pollBundle);
                     this.showFragment(pollFragment);
                  }
               }
            }
            break;
         case -764739429:
            if (type.equals("NewMeeting")) {
               if (entityId != null) {
                  entityId.intValue();
                  if (selectTab) {
                     try {
                        BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.diary);
                     } catch (UninitializedPropertyAccessException e) {
                        this.activity.setupTabs();
                        BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.diary);
                     }

                     // The diary screen is pushed only with selectTab, beneath the meetings
                     // screen.
                     this.showFragment(new DiaryFragment());
                  }

                  // entityId goes to the meetings screen as its event id. ResolveMeeting and
                  // MeetingNotice repeat this path exactly.
                  int eventId = entityId;
                  Fragment meetingsFragment = new MeetingsFragment();
                  Bundle meetingsBundle = new Bundle();
                  meetingsBundle.putInt("eventId", eventId);
                  meetingsFragment.setArguments(meetingsBundle);
                  this.showFragment(meetingsFragment);
               }
            }
            break;
         case -165893439:
            if (type.equals("ResolveAccount")) {
               if (entityId != null) {
                  int eventId = entityId.intValue();
                  if (eventType != null) {
                     int kind = eventType.intValue();
                     if (selectTab) {
                        try {
                           BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
                        } catch (UninitializedPropertyAccessException e) {
                           this.activity.setupTabs();
                           BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
                        }
                     }

                     if (kind == 1) {
                        this.showFragment(WebinarFragment.Companion.newInstance(eventId));
                     } else {
                        this.showFragment(EventDetailFragment.FACTORY.newInstance(eventId));
                     }
                  }
               }
            }
            break;
         case -149716726:
            if (type.equals("SoonSection")) {
               // The diary tab is selected even when the ids are missing and nothing is pushed.
               if (selectTab) {
                  try {
                     BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.diary);
                  } catch (UninitializedPropertyAccessException e) {
                     this.activity.setupTabs();
                     BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.diary);
                  }
               }

               // Both entityId and sectionId are required. With selectTab the diary list is pushed
               // beneath the section detail, so Back leads to the diary.
               if (entityId != null && sectionId != null) {
                  if (selectTab) {
                     this.showFragment(new DiaryFragment());
                  }

                  SectionDetailFragment.Factory sectionFactory = SectionDetailFragment.FACTORY;
                  // entityId is passed as the first argument, followed by sectionId and a false
                  // flag.
                  this.showFragment(SectionDetailFragment.Factory.newInstance(entityId, sectionId, false));
               }
            }
            break;
         case 499752342:
            if (type.equals("NewEventFile") && entityId != null) {
               int eventId = entityId.intValue();
               if (eventType != null) {
                  int kind = eventType.intValue();
                  // The kind sets the first argument of MaterialsFragment.newInstance: true for
                  // kind 1, false otherwise. The parent webinar or detail screen is pushed only
                  // with selectTab.
                  if (selectTab) {
                     try {
                        BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
                     } catch (UninitializedPropertyAccessException e) {
                        this.activity.setupTabs();
                        BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
                     }
                  }

                  if (kind == 1) {
                     if (selectTab) {
                        this.showFragment(WebinarFragment.Companion.newInstance(eventId));
                     }

                     // The other arguments, 0 and false, are fixed; only the flag and the event id
                     // vary.
                     this.showFragment(MaterialsFragment.Companion.newInstance(true, 0, false, eventId));
                  } else {
                     if (selectTab) {
                        this.showFragment(EventDetailFragment.FACTORY.newInstance(eventId));
                     }

                     this.showFragment(MaterialsFragment.Companion.newInstance(false, 0, false, eventId));
                  }
               }
            }
            break;
         case 1345658491:
            if (type.equals("AppealReply")) {
               // AppealReply ignores selectTab and every id, and simply opens the support chat.
               this.showFragment(new TechSupportChatFragment());
            }
            break;
         case 1418019066:
            if (type.equals("NewEvent")) {
               if (entityId != null) {
                  int eventId = entityId.intValue();
                  if (eventType != null) {
                     int kind = eventType.intValue();
                     if (selectTab) {
                        try {
                           BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
                        } catch (UninitializedPropertyAccessException e) {
                           this.activity.setupTabs();
                           BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
                        }
                     }

                     if (kind == 1) {
                        this.showFragment(WebinarFragment.Companion.newInstance(eventId));
                     } else {
                        this.showFragment(EventDetailFragment.FACTORY.newInstance(eventId));
                     }
                  }
               }
            }
            break;
         case 1627308530:
            if (type.equals("EventNotice")) {
               if (entityId != null) {
                  int eventId = entityId.intValue();
                  if (eventType != null) {
                     int kind = eventType.intValue();
                     if (selectTab) {
                        try {
                           BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
                        } catch (UninitializedPropertyAccessException e) {
                           this.activity.setupTabs();
                           BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.events);
                        }
                     }

                     if (kind == 1) {
                        this.showFragment(WebinarFragment.Companion.newInstance(eventId));
                     } else {
                        this.showFragment(EventDetailFragment.FACTORY.newInstance(eventId));
                     }
                  }
               }
            }
            break;
         case 1953458895:
            if (type.equals("ResolveMeeting")) {
               if (entityId != null) {
                  entityId.intValue();
                  if (selectTab) {
                     try {
                        BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.diary);
                     } catch (UninitializedPropertyAccessException e) {
                        this.activity.setupTabs();
                        BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.diary);
                     }

                     this.showFragment(new DiaryFragment());
                  }

                  int eventId = entityId;
                  Fragment meetingsFragment = new MeetingsFragment();
                  Bundle meetingsBundle = new Bundle();
                  meetingsBundle.putInt("eventId", eventId);
                  meetingsFragment.setArguments(meetingsBundle);
                  this.showFragment(meetingsFragment);
               }
            }
            break;
         case 2095195347:
            if (type.equals("MeetingNotice")) {
               if (entityId != null) {
                  entityId.intValue();
                  if (selectTab) {
                     try {
                        BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.diary);
                     } catch (UninitializedPropertyAccessException e) {
                        this.activity.setupTabs();
                        BottomNavController.Companion.getInstance().getBottomNavigationView().setSelectedItemId(R.id.diary);
                     }

                     this.showFragment(new DiaryFragment());
                  }

                  int eventId = entityId;
                  Fragment meetingsFragment = new MeetingsFragment();
                  Bundle meetingsBundle = new Bundle();
                  meetingsBundle.putInt("eventId", eventId);
                  meetingsFragment.setArguments(meetingsBundle);
                  this.showFragment(meetingsFragment);
               }
            }
         }
      }

   }

   /**
    * Adds the fragment to fragmentContainer rather than replacing what is there, so earlier
    * screens stay beneath it. Every pushed fragment shares the tag pushFragment and the back stack
    * entry name notifications.
    */
   public final void showFragment(Fragment fragment) {
      // The four slide animations are passed to FragmentHelpers.createTransaction, and the
      // returned transaction is used below.
      FragmentTransaction transaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
      transaction.add(R.id.fragmentContainer, fragment, "pushFragment");
      // The back stack entry lets Back remove this fragment and reveal the previous one.
      transaction.addToBackStack("notifications");
      // commit is asynchronous, so the several pushes of one route are queued and run in call
      // order.
      transaction.commit();
   }

   public static final class Companion {
   }
}
