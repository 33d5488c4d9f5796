package com.quanobex.dailydo.features.flairs;

import com.quanobex.dailydo.exceptions.ExceptionHandler;

import java.util.HashMap;

public class FlairTitleResolver {

    private static HashMap<String, Integer> iconsByKeyword;

    /**
     * Returns the first word of the title that matches a keyword, or 0 when none does. The title
     * is split on single spaces, so keywords containing a space, such as "Air Conditioner", never
     * match.
     */
    public static int resolveIconResId(String title) {
        // The table is filled lazily on first use and refilled if it is found empty.
        if (iconsByKeyword == null || iconsByKeyword.isEmpty()) {
            loadKeywords();
        }

        try {
            String[] words = title.split(" ");
            for (String word : words) {
                if (iconsByKeyword.containsKey(word)) {
                    // Word order decides the icon: for "pizza lunch" the "pizza" icon wins.
                    return iconsByKeyword.get(word);
                }
            }
        } catch (Exception e) {
            // Any failure, for example a null title, is reported and treated as no match.
            ExceptionHandler.report(e);
        }
        return 0;
    }

    private static void loadKeywords() {
        // Each keyword maps to one icon; a keyword added twice keeps the icon from the later call.
        iconsByKeyword = new HashMap<>();
        addKeywords(2130837761, "Television", "TV", "Show", "Series", "Episode", "Premiere", "Stream");
        addKeywords(2130837638, "AC", "Air Conditioner");
        addKeywords(2130837655, "Bank", "Banking", "Government");
        addKeywords(2130837663, "Cash", "ATM", "Money", "Pay", "Payment", "Bill", "Budget", "Finance");
        addKeywords(2130837732, "Dinner", "Pizza");
        addKeywords(2130837697, "Breakfast", "Bacon");
        addKeywords(2130837695, "Lunch", "Burger", "Restaurant", "Eat");
        addKeywords(2130837757, "Timesheet", "Sheet");
        addKeywords(2130837763, "Upload");
        addKeywords(2130837762, "Update", "Log", "Rollout");
        addKeywords(2130837680, "Email", "Inbox", "Mail");
        addKeywords(2130837656, "Beer", "Drinks", "Pub");
        addKeywords(2130837657, "Birthday", "Cake", "Birth Day");
        addKeywords(2130837721, "Movie", "Cinema", "Screening");
        addKeywords(2130837725, "Paper", "Papers", "Attach", "Attachment", "Document", "Documents");
        addKeywords(2130837776, "Bug", "Bugfix", "Hotfix");
        addKeywords(2130837781, "Code", "Hackathon");
        addKeywords(2130837774, "Read","Reading", "book");
        addKeywords(2130837797, "pool", "swim", "swimming");
        addKeywords(2130837799, "reddit");
        addKeywords(2130837802, "ticket", "tickets");
        addKeywords(2130837782, "coupon");
        addKeywords(2130837770, "travel", "travelling", "trip", "fly", "flight", "takeoff", "departure");
        addKeywords(2130837771, "anchor", "boat", "sail", "sailing", "sea");
        addKeywords(2130837773, "beach");
        addKeywords(2130837775, "bowling");
        addKeywords(2130837784, "poop", "shit");
        addKeywords(2130837788, "flowers", "flower", "garden");
        addKeywords(2130837787, "research", "chemistry", "lab", "laboratory");
        addKeywords(2130837789, "git", "repo");
        addKeywords(2130837790, "guitar", "music");
        addKeywords(2130837792, "json");
        addKeywords(2130837791, "jira", "atlassian");
        addKeywords(2130837794, "meteor", "meteors", "\u05de\u05d8\u05d0\u05d5\u05e8\u05d9\u05dd");
        addKeywords(2130837793, "html");
        addKeywords(2130837795, "karaoke", "singing", "record", "recording");
        addKeywords(2130837796, "pill", "pills", "medicine", "drugs", "ritalin", "adderall", "concerta");
        addKeywords(2130837798, "recycle", "recycler", "recycling");
        addKeywords(2130837800, "diy", "fix", "fixing", "screwdriver");
        addKeywords(2130837804, "trash", "garbage", "throwaway");
        addKeywords(2130837801, "doctor", "doctor's", "medical");
        addKeywords(2130837803, "teeth", "tooth");
    }

    /**
     * Keys are lowercased here, so mixed-case keywords still match lowercased titles.
     */
    private static void addKeywords(int iconResId, String... keywords) {
        for (String keyword : keywords) {
            iconsByKeyword.put(keyword.toLowerCase(), iconResId);
        }
    }
}
