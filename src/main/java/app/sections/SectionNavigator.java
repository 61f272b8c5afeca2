/*
 * Navigation for sections: open a speaker's detail, or go back.
 */
package app.sections;

import app.model.Speaker;

import java.util.List;

public interface SectionNavigator
{

    void popBackStack();

    void showSection(List<Speaker> items, Speaker speaker, boolean forceReadOnly);
}
