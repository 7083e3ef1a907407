/*
 * Holds the sections shown by a master panel, connects each section's item view in the inflated
 * layout to one shared click listener, and keeps the selected section's view in the selected
 * state. The section list is built once, on first use, from createSections, and every lookup goes
 * by view id. setSelectedSection is package-private, so selection changes come through the host
 * activity. It updates view states only while the fragment's view exists, and onCreateView
 * reapplies the stored selection after each inflation.
 */
package com.garvivel.android.ui.layout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class MasterFragment extends Fragment {

    private List<Section> sections;

    private Section selectedSection;


    /**
     * Returns the id of the inflated layout resource.
     * @return the layout id
     */
    protected abstract int getLayoutId();


    protected abstract Collection<Section> createSections();


    private List<Section> getSectionList() {
        if (sections == null) {
            // Copies createSections into a list on the first call only, so sections are created at
            // most once per fragment instance and later calls reuse them.
            sections = new ArrayList<>(createSections());
        }
        return sections;
    }


    public Section getSelectedSection() {
		return selectedSection;
	}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(getLayoutId(), container, false);
        SectionClickListener listener = new SectionClickListener(this);
        for (Section sett : getSectionList()) {
            View itemView = result.findViewById(sett.getViewId());
            if (itemView != null) {
                itemView.setOnClickListener(listener);
                // Restores the highlight when the view is recreated, because setSelectedSection
                // may have run while no view existed.
                if (sett == selectedSection) {
                    itemView.setSelected(true);
                }
            }
        }
        return result;
    }


    void setSelectedSection(Section sett) {
        View vw = getView();
        if (vw != null) {
            // Unselect the current one
            if (selectedSection != null) {
                View selected = vw.findViewById(selectedSection.getViewId());
                if (selected != null)
                    selected.setSelected(false);
            }
            // Then select the next one
            if (sett != null) {
                View selected = vw.findViewById(sett.getViewId());
                if (selected != null)
                    selected.setSelected(true);
            }
        }
        // Stored even when there is no view, so the selection survives until onCreateView can
        // apply it.
        selectedSection = sett;
    }


    public Section findSectionById(int resId) {
        for (Section e : getSectionList()) {
            if (e.getViewId() == resId) {
                // Returns the first match; an id that no section uses gives null.
                return e;
            }
        }
        return null;
    }

    public Section getFirstSection() {
        // Throws IndexOutOfBoundsException if createSections returned an empty collection.
        return getSectionList().get(0);
    }


}
