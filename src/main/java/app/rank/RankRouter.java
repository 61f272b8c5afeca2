/*
 * Navigation used by the rank screen, with a single dismiss call.
 */
package app.rank;

public interface RankRouter {
   void dismiss();
}
