// Stand-in for the bestgo ads plugin (com.bestgo.adsplugin.ads.NativeStyle): the layout styles a
// native ad view can be asked for.
package com.bestgo.adsplugin.ads;

public enum NativeStyle {
    StyleNull,
    Style1,
    Style2,
    Style3,
    Style4,
    StyleForTranslate
}
