/*
 * Finds files shipped with the application and returns them as absolute file-system paths or
 * resolved URLs. The platform install location is tried first and a bundle lookup second.
 * getAbsolutePathInInstallationFor checks the install directory and otherwise falls back to
 * resolveEclipseURLFor. That method, like getResource, finds a bundle resource and passes it
 * through resolveEclipseURL, which turns the bundle URL into a native one. loadLocaleFile picks
 * the most specific locale variant a bundle contains.
 */
package ch.peldenia.util.eclipse;

import ch.peldenia.util.io.path.IPath;
import ch.peldenia.util.LocaleUtil;
import ch.peldenia.util.io.FileIO;
import ch.peldenia.util.io.path.PathFactory;
import ch.peldenia.util.io.path.PathKind;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public final class EclipseUtil {

    public static URL getInstallLocation(){
        return Platform.getInstallLocation().getURL();

    }
    /**
     * If you have a exe or a config file which is included in the installation
     * you use this function to obtain the absolute (platform specific file name!) 
     * Falls back to the "ch.peldenia.core" bundle if the file is not found in the install location.
     */
    public static String getAbsolutePathInInstallationFor(String relativePathToExe){
        URL path = getInstallLocation();

        // The install URL and the relative path are joined as plain strings, so the relative path
        // must fit directly after it: file:/opt/app/ plus bin/tool.exe gives
        // file:/opt/app/bin/tool.exe.
        if (FileIO.exists(path.getPath()+relativePathToExe)) {

            try {
                return FileUtils.toFile(new URL(path+relativePathToExe)).getAbsolutePath();
            } catch (MalformedURLException e) {
                // A malformed URL is only printed, and control falls through to the bundle lookup
                // below.
                e.printStackTrace();
            }

        }

        URL url = resolveEclipseURLFor("ch.peldenia.core", relativePathToExe);

        // Null here means the bundle has no such resource or resolving it failed; an unknown
        // bundle has already thrown.
        if(url == null)
            throw new IllegalStateException("Unable to locate exe in installation: "+relativePathToExe);

        return FileUtils.toFile(url).getAbsolutePath();
    }


    public static URL getResource(String bundleName, String path){
        Bundle bundle = Platform.getBundle(bundleName);
        if(bundle == null)
            throw new IllegalArgumentException("bundle not found: "+bundleName);

        URL url = bundle.getResource(path);
        return resolveEclipseURL(url);
    }

    public static IPath loadLocaleFile(Bundle bundle, String name, String extension, Locale locale){
        Collection<String> extensions = LocaleUtil.buildExtensions(name, extension, locale);

        // Candidates are tried in the order buildExtensions returns them, and the first resource
        // the bundle has wins; if none exists, the plain name plus extension is used.
        for (String ext : extensions) {
            URL url = bundle.getResource(name+ext);
            if(url != null){
                return PathFactory.createFromURL(url, PathKind.file);
            }
        }

        return PathFactory.createFromURL(bundle.getResource(name+extension), PathKind.file);
    }

    public static URL resolveEclipseURL(URL res){
        if( res == null) return null;

        try {
            return FileLocator.resolve(res);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
    public static URL resolveEclipseURLFor(String bundleId, String path){
        Bundle bundle = Platform.getBundle(bundleId);
        if(bundle == null)
            throw new IllegalArgumentException("bundle not found: "+bundleId);

        URL url = bundle.getResource(path);
        return resolveEclipseURL(url);
    }

    private EclipseUtil(){
    }

}
