package com.torlelor.asset.pipeline.view;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>The PageSubSection is a HashMap collection containing data objects related to a SubSection of a
 * Page</p>
 */
public class PageSubSection extends PageSection {

    /**
     * Instantiates a new page sub section.
     */
    public PageSubSection() {
        super();
    }

    /**
     * Deep copy of the provided PageSubSection
     *
     * @param pageSubSection the PageSubSection to copy
     * @return the deep copied PageSubSection
     */
    public static PageSubSection deepCopy(PageSubSection pageSubSection) {
        if (pageSubSection == null) {
            return null;
        }

        // PageSection.deepCopy returns a plain PageSection, so the field copy is repeated here to
        // keep the subclass type. getData is inherited, so the output keys match PageSection's.
        PageSubSection deepCopy = new PageSubSection();
        deepCopy.setName(pageSubSection.getName());
        deepCopy.setIndex(pageSubSection.getIndex());
        deepCopy.setNumberOfItems(pageSubSection.getNumberOfItems());
        deepCopy.setDisplayType(pageSubSection.getDisplayType());
        // As in PageSection, the allDisplayed list is copied so copy and source do not share it.
        List<String> sourceAllDisplayed = pageSubSection.getAllDisplayed();
        deepCopy.setAllDisplayed(sourceAllDisplayed != null ? new ArrayList<>(sourceAllDisplayed) : null);
        return deepCopy;
    }

    /**
     * Instantiates a new page sub section.
     *
     * @param name the name
     */
    public PageSubSection(final String name) {
        super(name);
    }

    /**
     * Instantiates a new page sub section.
     *
     * @param name          the name
     * @param index         the index
     * @param numberOfItems the number of items
     * @param displayType   the display type
     * @param allDisplayed  the all displayed
     */
    public PageSubSection(final String name, final Integer index, final Integer numberOfItems, final String displayType
            , final List<String> allDisplayed) {
        super(name, index, numberOfItems, displayType, allDisplayed);
    }
}
