/*
 * Holds the boutique and subject lists and the image URLs collected from them. Loaders fill it by
 * appending, and the repository refreshes its copy with clear followed by copyFrom. The getters
 * return the live lists, so callers that change them change the store.
 */
package com.syrivan.content.store;

import com.syrivan.launcher.model.Boutique;
import com.syrivan.launcher.model.Subject;
import com.syrivan.launcher.model.Tache;

import java.util.ArrayList;
import java.util.List;

public class ContentStore {

    private List<Boutique> boutiques = new ArrayList<>();
    private List<Subject> subjects = new ArrayList<>();
    private List<String> urls = new ArrayList<>();

    /**
     * Adds each item's URL only if the list does not already contain it. Example: a list holding
     * "a", given items with URLs "a" and "b", ends as "a", "b".
     */
    public static void appendUrls(List<String> urls, List<? extends Tache> tacheList) {
        if (tacheList == null || tacheList.isEmpty()) {
            return;
        }

        for (Tache tache : tacheList) {
            final String url = tache.getUrl();
            if (!urls.contains(url)) {
                urls.add(url);
            }
        }
    }

    public List<? extends Tache> getBoutiques() {
        return boutiques;
    }

    /**
     * Appends rather than replaces, so callers clear first. URLs are added without a duplicate
     * check.
     */
    public void copyFrom(ContentStore contentStore) {
        if (contentStore == null) {
            return;
        }
        addBoutiques(contentStore.getBoutiques());
        addSubjects(contentStore.getSubjects());
        addUrls(contentStore.getUrls());
    }

    public void addBoutiques(List<? extends Tache> boutiques) {
        if (boutiques == null || boutiques.isEmpty()) {
            return;
        }

        for (Tache tache : boutiques) {
            // Each element must be a Boutique; any other Tache throws ClassCastException partway
            // through, after earlier ones were added.
            this.boutiques.add((Boutique) tache);
        }
    }

    public List<? extends Tache> getSubjects() {
        return subjects;
    }

    public void addSubjects(List<? extends Tache> subjects) {
        if (subjects == null || subjects.isEmpty()) {
            return;
        }

        for (Tache tache : subjects) {
            // Each element must be a Subject, with the same partial-add behaviour on a wrong type.
            this.subjects.add((Subject) tache);
        }
    }

    public List<String> getUrls() {
        // The live list, which appendUrls changes in place.
        return urls;
    }

    public void addUrls(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }

        this.urls.addAll(urls);
    }

    public void clear() {
        boutiques.clear();
        subjects.clear();
        urls.clear();
    }

}
