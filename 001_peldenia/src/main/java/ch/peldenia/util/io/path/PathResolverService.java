package ch.peldenia.util.io.path;

import ch.peldenia.util.assertion.Assert;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.NullArgumentException;

public final class PathResolverService implements IPathResolverService, IPathResolverStrategyRegistry
{
    /**
     * Static, so registrations are shared by all instances, while the default strategy is kept per
     * instance.
     */
    private static final Map<String, IPathResolverStrategy> fStrategies = new HashMap<String, IPathResolverStrategy>();

    private IDefaultPathResolveStrategy fDefaultStrategy;

    @Override
    public void register(String id, IPathResolverStrategy strategy) {
        if (id == null) {
            throw new NullArgumentException("id");
        }
        if (strategy == null) {
            throw new NullArgumentException("strategy");
        }

        fStrategies.put(id, strategy);
    }

    public void registerDefaultStrategy(IDefaultPathResolveStrategy strategy) {
        if (strategy == null) {
            throw new NullArgumentException("strategy");
        }

        fDefaultStrategy = strategy;
    }

    /**
     * Simple resolve strategy:
     * Strings starting with @ are resolved by the registered strategy (or the default strategy).
     * All other paths are taken as URL, optionally prefixed with a path kind;
     * null is returned if the URL is malformed.
     */
    @Override
    public IPath resolve(String path) {
        // Syntax without '@' is "?kind:url", e.g. "?directory:file:/tmp/". The kind is read from
        // index 1, so '?' must be the first character. The first ':' ends the kind.
        if ( !path.startsWith("@")) {
            PathKind kind = PathKind.file;
            String url = path;
            int kindMarkerIndex = path.indexOf('?');
            if (kindMarkerIndex == 0) {
                int endKindMarkerIndex = path.indexOf(':');
                if (endKindMarkerIndex < 0) {
                    throw new IllegalArgumentException("wrong path syntax. Expected ':'. " + path);
                }
                kind = PathKind.resolve(path.substring(1, endKindMarkerIndex));
                // new url starts after the : marker
                url = path.substring(endKindMarkerIndex + 1);
            }
            // test, whether it is real URL or a simple reference
            URL urlObject = tryToCreateURLObject(url);
            // A malformed URL is logged and yields null rather than an exception.
            if (urlObject == null) {
                return null;
            }
            return new Path(urlObject, kind);
        }

        String strategyID = null;
        String pathPart = null;
        PathKind pathKind = null;

        // very simple algorithm:
        // first char: @, then strategy ID
        // then optional path kind after '?' (default file)
        // then ':' and then path

        // Only a '?' before the first ':' marks the kind, so "@id:a?b" keeps "a?b" as its path.
        int kindMarkerIndex = path.lastIndexOf('?', path.indexOf(':'));
        // "@id:rest" gives strategy "id" with kind file. Without ':' the substring call throws
        // StringIndexOutOfBoundsException.
        if (kindMarkerIndex < 0) {
            int endBundleId = path.indexOf(':');
            strategyID = path.substring(1, endBundleId);
            pathPart = path.substring(endBundleId + 1);
            pathKind = PathKind.file;
        }
        else {
            // "@id?directory:rest" gives strategy "id" and kind directory. The path is everything
            // after the first ':', so "@id?file:a:b" yields "a:b".
            int endBundleId = kindMarkerIndex;
            int endMetaInfo = path.indexOf(':');
            // endBundleId exclusive, endMetaInfo exclusive
            strategyID = path.substring(1, endBundleId);
            pathKind = PathKind.resolve(path.substring(kindMarkerIndex + 1, endMetaInfo));
            pathPart = path.substring(endMetaInfo + 1);
        }

        IPathResolverStrategy pathResolverStrategy = fStrategies.get(strategyID);
        // An unregistered id goes to the default strategy together with the id. If no default was
        // registered, this throws NullPointerException.
        URL resolvedURL = pathResolverStrategy == null
            ? fDefaultStrategy.resolve(strategyID, pathPart)
            : pathResolverStrategy.resolve(pathPart);

        // A strategy returning null is passed on as null.
        if (resolvedURL == null) {
            return null;
        }

        return new Path(resolvedURL, pathKind);
    }

    /**
     * @return the URL, or null if the string is not a valid URL.
     */
    private URL tryToCreateURLObject(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            Assert.log(e);
            return null;
        }
    }

}
