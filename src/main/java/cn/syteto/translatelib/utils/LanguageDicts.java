/*
 * Holds a list of Google language codes and chooses a starting set of five favourite codes for a
 * given language.
 */
package cn.syteto.translatelib.utils;

public class LanguageDicts {

    /**
     * Split from a comma list at class load; being static and not final, the array is shared by
     * all users.
     */
    public static String[] allGoogleLangs = "th,ar,am,az,ga,et,eu,be,bg,is,pl,bs,fa,af,da,de,ru,fr,tl,fi,fy,km,ka,gu,kk,ht,ko,ha,nl,ky,gl,ca,cs,kn,co,hr,ku,la,lv,lo,lt,lb,ro,mg,mt,mr,ml,ms,mk,mi,mn,bn,my,xh,zu,ne,no,pa,pt,ps,ny,ja,sv,sm,sr,st,si,eo,sk,sl,sw,gd,ceb,so,tg,te,ta,tr,cy,ur,uk,uz,es,iw,el,sd,hu,sn,hy,ig,it,yi,hi,su,id,jw,en,yo,vi,zh".split(",");

    // Default favourite languages for the given language code
    String[] defaultFav(String defaultLangCode) {
        // A switch on a String throws NullPointerException when defaultLangCode is null.
        switch (defaultLangCode){
            case "ja":
                return "en,ja,zh,ko,ru".split(",");
            case "en":
                return"es,en,ja,zh,fr".split(",");
            case "zh":
                return "en,zh,ja,ko,fr".split(",");
            case "ko":
                return "en,ko,zh,ja,ru".split(",");
            case "ar":
                return "en,fr,es,de,ar".split(",");
            case "ro":
                return "en,ro,fr,hu,ru".split(",");
            case "th":
                return "en,th,zh,ja,ko".split(",");
            case "ru":
                return "en,ru,fr,de,zh".split(",");
            case "de":
                return "en,de,fr,es,ru".split(",");
            case "vi":
                return "en,vi,zh,ja,fr".split(",");


            // Any code not listed, for example "fr", gets this list; each call returns a new array
            // from split.
            default:
                return "en,es,zh,ja,fr".split(",");
        }
    }

}
