package com.mivaro.oneplayer.ppstreaming.parser;

import android.text.TextUtils;
import android.util.Xml;

import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads the old play server's XML answer: its error code (an "error" element's code attribute,
 * 0 without one) and, through playHost, the stream url of the first "item" element's rid.
 * Empty or unreadable text gives null.
 */
public class BoxPlayHandler {
    private final String playHost;

    public BoxPlayHandler(String playHost) {
        this.playHost = playHost;
    }

    public BoxPlayInfo parse(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            BoxPlayInfo info = new BoxPlayInfo();
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if ("error".equals(parser.getName())) {
                        info.setCode(ParseUtil.parseInt(parser.getAttributeValue(null, "code")));
                        info.setToken(parser.getAttributeValue(null, "message"));
                    } else if ("item".equals(parser.getName()) && info.streamUrl == null) {
                        String rid = parser.getAttributeValue(null, "rid");
                        if (!TextUtils.isEmpty(rid) && !TextUtils.isEmpty(playHost)) {
                            info.streamUrl = "http://" + playHost + "/" + rid;
                        }
                    }
                }
                event = parser.next();
            }
            return info;
        } catch (Exception e) {
            LogUtils.error("boxplay xml parse error: " + e);
            return null;
        }
    }
}
