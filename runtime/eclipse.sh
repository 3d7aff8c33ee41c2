#!/bin/sh
# Starts the Eclipse runtime that `mvn package` assembled in runtime/target/plugins (Equinox, the Eclipse IDE
# bundles and every project bundle): the Eclipse IDE workbench on the workspace runtime/target/workspace, on the
# display named by $DISPLAY, unless the arguments, Eclipse's own (-application, -data, ...) followed by the
# application's, say otherwise.
here=$(cd "$(dirname "$0")" && pwd)
plugins=$here/target/plugins
conf=$here/target/configuration
mkdir -p "$conf"
bundles=
for jar in "$plugins"/*.jar; do
	# jars that are not bundles, and the framework itself, are left out
	name=$(unzip -p "$jar" META-INF/MANIFEST.MF 2>/dev/null | tr -d '\r' | sed -n 's/^Bundle-SymbolicName: *\([^;]*\).*/\1/p')
	case $name in
	'' | org.eclipse.osgi | org.eclipse.equinox.launcher) continue ;;
	org.eclipse.equinox.common | org.apache.felix.scr | org.eclipse.equinox.event) level='@2:start' ;;
	org.eclipse.core.runtime) level='@4:start' ;;
	# the project's bundles are started (lazily, by their policy) so that one that does not resolve is logged
	com.soltano.*) level='@start' ;;
	*) level= ;;
	esac
	bundles="$bundles${bundles:+,}reference\\:file\\:$jar$level"
done
cat > "$conf/config.ini" <<INI
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.ignoreApp=false
eclipse.application=org.eclipse.ui.ide.workbench
osgi.instance.area=$here/target/workspace
INI
exec java -Dosgi.framework="file:$(ls "$plugins"/org.eclipse.osgi-*.jar)" -jar "$plugins"/org.eclipse.equinox.launcher-*.jar \
	-configuration "$conf" -clean -consoleLog "$@"
