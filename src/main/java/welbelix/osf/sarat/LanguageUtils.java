/*
 * Translates on-screen text in several scripts into fixed English strings by exact-match lookup in
 * a HashMap that each method builds on every call. getselect_State recognises only the
 * state-selection prompt. getstate recognises eleven state names plus prompt variants, so it can
 * also return "Select State". The methods share no state and can be called in any order.
 */
package welbelix.osf.sarat;

import java.util.HashMap;
import java.util.Map;

/**
 * The class has no fields, so an instance holds nothing between calls.
 */
public class LanguageUtils {

    /**
     * Returns "Select State" for any listed translation of the selection prompt.
     */
    public String getselect_State(String prompt) {
        // A new map is filled on every call, so lookup cost includes rebuilding all entries each
        // time.
        Map<String, String> hashMap = new HashMap<>();

        hashMap.put("Select State", "Select State");
        // Keys match exactly, including whitespace; this key ends with a space, so input without
        // that trailing space does not match it.
        hashMap.put("రాష్టాన్ని ఎంపికచేసుకోండి ", "Select State");
        hashMap.put("സംസ്ഥാനം തിരഞ്ഞെടുക്കുക", "Select State");
        hashMap.put("राज्य चुनें", "Select State");
        hashMap.put("રાજ્ય પસંદ કરો", "Select State");


        // An unlisted or null prompt makes get return null, and calling toString on that throws
        // NullPointerException; on a found String, toString returns the same text.
        return hashMap.get(prompt).toString();
    }


    // Maps a state name in any supported language to its English name.
    public String getstate(String stateName) {
        // Like getselect_State, this map is rebuilt per call and keyed by exact text, with every
        // key mapping to an English value.
        Map<String, String> hashMap = new HashMap<>();

        hashMap.put("ગુજરાત","Gujarat");
        hashMap.put("મહારાષ્ટ્ર","Maharashtra");
        hashMap.put("ગોવા","Goa");
        hashMap.put("કર્ણાટક","Karnataka");
        hashMap.put("કેરળ","Kerala");
        hashMap.put("તમિલનાડુ","Tamil Nadu");
        hashMap.put("આંધ્ર પ્રદેશ","Andhra Pradesh");
        hashMap.put("ઓડીશા","Odisha");
        hashMap.put("પશ્ચિમ બંગાળ","West Bengal");
        hashMap.put("અંદામાન નિકોબાર","Andaman Nicobar");
        hashMap.put("લક્ષદ્વીપ","Lakshadweep");


        hashMap.put("ഗുജറാത്ത്","Gujarat");
        hashMap.put("മഹാരാഷ്ട്ര","Maharashtra");
        hashMap.put("\u0d17\u0d47\u0d3e\u0d35","Goa");
        hashMap.put("കർണ്ണാടക","Karnataka");
        hashMap.put("കേരളം","Kerala");
        hashMap.put("തമിഴ്നാട്","Tamil Nadu");
        hashMap.put("ആന്ധ്രപ്രദേശ്","Andhra Pradesh");
        hashMap.put("ഒഡീഷ","Odisha");
        hashMap.put("പശ്ചിമ ബംഗാൾ","West Bengal");
        hashMap.put("ആൻഡമാൻ നിക്കോബാർ","Andaman Nicobar");
        hashMap.put("ലക്ഷദ്വീപ്","Lakshadweep");

        hashMap.put("गुजरात","Gujarat");
        hashMap.put("महाराष्ट्र","Maharashtra");
        hashMap.put("गोवा","Goa");
        hashMap.put("कर्नाटक","Karnataka");
        hashMap.put("केरल","Kerala");
        hashMap.put("तमिलनाडु","Tamil Nadu");
        hashMap.put("आंध्र प्रदेश","Andhra Pradesh");
        hashMap.put("ओडिशा","Odisha");
        hashMap.put("पश्चिम बंगाल","West Bengal");
        hashMap.put("अंडमान निकोबार","Andaman Nicobar");
        hashMap.put("लक्षद्वीप","Lakshadweep");


        hashMap.put("గుజరాత్","Gujarat");
        hashMap.put("మహారాష్ట్ర","Maharashtra");
        hashMap.put("గోవా","Goa");
        hashMap.put("కర్ణాటక","Karnataka");
        hashMap.put("కేరళ","Kerala");
        hashMap.put("తమిళ్ నాడు","Tamil Nadu");
        hashMap.put("ఆంధ్రప్రదేశ్","Andhra Pradesh");
        hashMap.put("ఒడిశా","Odisha");
        hashMap.put("పశ్చిమబెంగాల్","West Bengal");
        hashMap.put("అండమాన్ నికోబార్","Andaman Nicobar");
        hashMap.put("లక్షద్వీప్","Lakshadweep");

        // English names map to themselves, so already-translated input passes through unchanged,
        // for example "Goa" returns "Goa".
        hashMap.put("Gujarat","Gujarat");
        hashMap.put("Maharashtra","Maharashtra");
        hashMap.put("Goa","Goa");
        hashMap.put("Karnataka","Karnataka");
        hashMap.put("Kerala","Kerala");
        hashMap.put("Tamil Nadu","Tamil Nadu");
        hashMap.put("Andhra Pradesh","Andhra Pradesh");
        hashMap.put("Odisha","Odisha");
        hashMap.put("West Bengal","West Bengal");
        hashMap.put("Andaman Nicobar","Andaman Nicobar");
        hashMap.put("Lakshadweep","Lakshadweep");



        hashMap.put("गुजरात","Gujarat");
        hashMap.put("महाराष्ट्र","Maharashtra");
        hashMap.put("गोवा","Goa");
        hashMap.put("कर्नाटक","Karnataka");
        hashMap.put("केरल","Kerala");
        hashMap.put("तमिलनाडु","Tamil Nadu");
        hashMap.put("आंध्र प्रदेश","Andhra Pradesh");
        hashMap.put("ओडिशा","Odisha");
        hashMap.put("पश्चिम बंगाल","West Bengal");
        hashMap.put("अंदमान निकोबार","Andaman Nicobar");
        hashMap.put("लक्षद्वीप","Lakshadweep");


        hashMap.put("குஜராத்","Gujarat");
        hashMap.put("மகாராஷ்டிரா","Maharashtra");
        hashMap.put("கோவா","Goa");
        hashMap.put("கர்நாடகம்","Karnataka");
        hashMap.put("கேரளம்","Kerala");
        hashMap.put("தமிழ் நாடு","Tamil Nadu");
        hashMap.put("ஆந்திர பிரதேசம்","Andhra Pradesh");
        hashMap.put("ஒடிஷா","Odisha");
        hashMap.put("மேற்கு வங்காளம்","West Bengal");
        hashMap.put("அந்தமான் நிக்கோபார்","Andaman Nicobar");
        hashMap.put("இலட்சத்தீவுகள்","Lakshadweep");

        hashMap.put("গুজরাট","Gujarat");
        hashMap.put("মহারাষ্ট্র","Maharashtra");
        hashMap.put("\u0997\u09cb\u09af\u09bc\u09be","Goa");
        hashMap.put("কর্ণাটক","Karnataka");
        hashMap.put("কেরল","Kerala");
        hashMap.put("তামিল নাড়ু","Tamil Nadu");
        hashMap.put("অন্ধ্র প্রদেশ","Andhra Pradesh");
        hashMap.put("উড়িষ্যা","Odisha");
        hashMap.put("পশ্চিমবঙ্গ","West Bengal");
        hashMap.put("আন্দামান নিকোবর","Andaman Nicobar");
        hashMap.put("লাক্ষাদ্বীপ","Lakshadweep");

        hashMap.put("ଗୁଜୁରାଟ","Gujarat");
        hashMap.put("ମହାରାଷ୍ଟ୍ର","Maharashtra");
        hashMap.put("ଗୋଆ","Goa");
        hashMap.put("କର୍ଣ୍ଣାଟକ","Karnataka");
        hashMap.put("କେରଳ","Kerala");
        hashMap.put("ତାମିଲ ନାଡୁ","Tamil Nadu");
        hashMap.put("ଆନ୍ଧ୍ର ପ୍ରଦେଶ","Andhra Pradesh");
        hashMap.put("ଓଡିଶା","Odisha");
        hashMap.put("ପଶ୍ଚିମ ବଙ୍ଗ","West Bengal");
        hashMap.put("ଆଣ୍ଡାମାନ ନିକୋବର","Andaman Nicobar");
        hashMap.put("\u0b32\u0b3e\u0b15\u0b4d\u0b37\u0b3e\u0b26\u0b4d\u0b35\u0b40\u0b2a","Lakshadweep");



        // Prompt texts are mixed into the state table, so a caller of getstate gets "Select State"
        // for them and must tell that apart from a real state name.
        hashMap.put("Select State","Select State");

        // This Telugu prompt differs from the one in getselect_State, so each method accepts a
        // prompt text the other rejects.
        hashMap.put("రాష్ట్ర ఎంచుకోండి","Select State");
        hashMap.put("സംസ്ഥാനം തിരഞ്ഞെടുക്കുക","Select State");
        hashMap.put("राज्य चुनें","Select State");
        hashMap.put("રાજ્ય પસંદ કરો","Select State");

        hashMap.put("राज्य निवडा","Select State");
        // This key contains two consecutive spaces, which input must reproduce to match.
        hashMap.put("மாநிலத்தை  தேர்ந்துதெடுக்க","Select State");
        hashMap.put("রাজ্য নির্বাচন করুন","Select State");
        hashMap.put("ରାଜ୍ୟ ଚୟନ କରନ୍ତୁ","Select State");

        // As in getselect_State, any input without an entry here, including null, ends in
        // NullPointerException rather than a fallback value.
        return hashMap.get(stateName).toString();
    }
}
