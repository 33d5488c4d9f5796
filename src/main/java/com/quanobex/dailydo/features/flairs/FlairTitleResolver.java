/*
 * Maps the words of a title to a flair drawable id through a static keyword table that is filled
 * on the first lookup. resolveIconResId splits the title on single spaces and returns the icon of
 * the first word found in the table, or 0 when none matches. The table is shared by all callers;
 * loadKeywords builds it and addKeywords lowercases every keyword as it is stored. Callers must
 * pass lowercased text, as FlairIconView does, because the lookup itself is case-sensitive.
 */
package com.quanobex.dailydo.features.flairs;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.exceptions.ExceptionHandler;

import java.util.HashMap;

public class FlairTitleResolver {

    /**
     * Keys are lowercased keywords and values are drawable ids; if the same keyword were added
     * twice, the later put would replace the earlier id.
     */
    private static HashMap<String, Integer> iconsByKeyword;

    public static int resolveIconResId(String title) {
        // The table is built on the first call, or again if it is somehow empty, and later calls
        // reuse it.
        if (iconsByKeyword == null || iconsByKeyword.isEmpty()) {
            loadKeywords();
        }

        try {
            // Splitting on a single space leaves punctuation attached, so for "pay bill." the
            // words are "pay" and "bill."; "pay" is a key and the cash icon is returned, while
            // "bill." alone would not match.
            String[] words = title.split(" ");
            // Words are tried in title order, so the first matching word decides: "beer birthday"
            // gives the beer icon, not the birthday one.
            for (String word : words) {
                if (iconsByKeyword.containsKey(word)) {
                    return iconsByKeyword.get(word);
                }
            }
        } catch (Exception e) {
            ExceptionHandler.report(e);
        }
        return 0;
    }

    private static void loadKeywords() {
        // A fresh map is made before filling, so a rebuild replaces any earlier table.
        iconsByKeyword = new HashMap<>();
        addKeywords(R.drawable.flair_tv, "Television", "TV", "Show", "Series", "Episode", "Premiere", "Stream");
        addKeywords(R.drawable.flair_air_conditioner, "AC", "Air Conditioner");
        addKeywords(R.drawable.flair_bank, "Bank", "Banking", "Government");
        addKeywords(R.drawable.flair_cash, "Cash", "ATM", "Money", "Pay", "Payment", "Bill", "Budget", "Finance");
        addKeywords(R.drawable.flair_dinner, "Dinner", "Pizza");
        addKeywords(R.drawable.flair_breakfast, "Breakfast", "Bacon");
        addKeywords(R.drawable.flair_lunch, "Lunch", "Burger", "Restaurant", "Eat");
        addKeywords(R.drawable.flair_timesheet, "Timesheet", "Sheet");
        addKeywords(R.drawable.flair_upload, "Upload");
        addKeywords(R.drawable.flair_update, "Update", "Log", "Rollout");
        addKeywords(R.drawable.flair_email, "Email", "Inbox", "Mail");
        addKeywords(R.drawable.flair_beer, "Beer", "Drinks", "Pub");
        addKeywords(R.drawable.flair_birthday, "Birthday", "Cake", "Birth Day");
        addKeywords(R.drawable.flair_movie, "Movie", "Cinema", "Screening");
        addKeywords(R.drawable.flair_paper, "Paper", "Papers", "Attach", "Attachment", "Document", "Documents");
        addKeywords(R.drawable.flair_bug, "Bug", "Bugfix", "Hotfix");
        addKeywords(R.drawable.flair_code, "Code", "Hackathon");
        addKeywords(R.drawable.flair_book, "Read","Reading", "book");
        addKeywords(R.drawable.flair_pool, "pool", "swim", "swimming");
        addKeywords(R.drawable.flair_reddit, "reddit");
        addKeywords(R.drawable.flair_ticket, "ticket", "tickets");
        addKeywords(R.drawable.flair_coupon, "coupon");
        addKeywords(R.drawable.flair_travel, "travel", "travelling", "trip", "fly", "flight", "takeoff", "departure");
        addKeywords(R.drawable.flair_anchor, "anchor", "boat", "sail", "sailing", "sea");
        addKeywords(R.drawable.flair_beach, "beach");
        addKeywords(R.drawable.flair_bowling, "bowling");
        addKeywords(R.drawable.flair_poop, "poop", "shit");
        addKeywords(R.drawable.flair_flowers, "flowers", "flower", "garden");
        addKeywords(R.drawable.flair_research, "research", "chemistry", "lab", "laboratory");
        addKeywords(R.drawable.flair_git, "git", "repo");
        addKeywords(R.drawable.flair_guitar, "guitar", "music");
        addKeywords(R.drawable.flair_json, "json");
        addKeywords(R.drawable.flair_jira, "jira", "atlassian");
        addKeywords(R.drawable.flair_meteor, "meteor", "meteors", "\u05de\u05d8\u05d0\u05d5\u05e8\u05d9\u05dd");
        addKeywords(R.drawable.flair_html, "html");
        addKeywords(R.drawable.flair_karaoke, "karaoke", "singing", "record", "recording");
        addKeywords(R.drawable.flair_pill, "pill", "pills", "medicine", "drugs", "ritalin", "adderall", "concerta");
        addKeywords(R.drawable.flair_recycle, "recycle", "recycler", "recycling");
        addKeywords(R.drawable.flair_diy, "diy", "fix", "fixing", "screwdriver");
        addKeywords(R.drawable.flair_trash, "trash", "garbage", "throwaway");
        addKeywords(R.drawable.flair_doctor, "doctor", "doctor's", "medical");
        addKeywords(R.drawable.flair_teeth, "teeth", "tooth");
    }

    /**
     * Lowercasing here is what lets lowercased title words match, so "TV" is stored and found as
     * "tv".
     */
    private static void addKeywords(int iconResId, String... keywords) {
        for (String keyword : keywords) {
            iconsByKeyword.put(keyword.toLowerCase(), iconResId);
        }
    }
}
