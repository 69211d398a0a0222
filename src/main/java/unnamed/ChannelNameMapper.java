/*
 * Converts between ad channel names and integer codes in both directions with the same nine pairs,
 * so for each known name codeToChannel(channelToCode(name)) gives the name back.
 */
package unnamed;

public class ChannelNameMapper {
    public static int channelToCode(String channelName) {
        // -1 means no match; a null name also gives -1, since equals is called on the literal. No
        // name maps to 3.
        int channelValue = -1;

        if ("self".equals(channelName)) {
            channelValue = 0;
        }else if ("ssp".equals(channelName)) {
            channelValue = 1;
        }else if ("torch".equals(channelName)) {
            channelValue = 2;
        }else if ("gdt".equals(channelName)) {
            channelValue = 4;
        }else if ("alpha".equals(channelName)) {
            channelValue = 5;
        }else if ("plugin".equals(channelName)) {
            channelValue = 6;
        }else if ("suggapp".equals(channelName)) {
            channelValue = 7;
        }else if ("csj".equals(channelName)) {
            channelValue = 8;
        }else if ("gdtapi".equals(channelName)) {
            channelValue = 9;
        }
        return channelValue;
    }

    public static String codeToChannel(int channelCode) {
        // Any code outside the table, such as -1 or 3, yields "unkown", so an unknown name
        // round-trips to "unkown" rather than to itself.
        String channelName = "unkown";

        switch (channelCode){
            case 0:
                channelName = "self";
                break;
            case 1:
                channelName = "ssp";
                break;
            case 2:
                channelName = "torch";
                break;
            case 4:
                channelName = "gdt";
                break;
            case 5:
                channelName = "alpha";
                break;
            case 6:
                channelName = "plugin";
                break;
            case 7:
                channelName = "suggapp";
                break;
            case 8:
                channelName = "csj";
                break;
            case 9:
                channelName = "gdtapi";
                break;
        }
        return channelName;
    }
}
