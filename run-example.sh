#!/usr/bin/env bash
# Starts the OC REST stub (stubs/oc_rest_stub.py, on the port of initParam.properties), runs the example
# against it and stops the stub. Usage: ./run-example.sh STAFF PROJECT DBKEY [DATAFILE]
set -e
dir=$(cd "$(dirname "$0")" && pwd)
python3 "$dir/stubs/oc_rest_stub.py" 18080 ${4:+"$4"} &
trap "kill $!" EXIT
mvn -B -q -f "$dir/pom.xml" test-compile org.codehaus.mojo:exec-maven-plugin:3.6.4:java \
	-Dexec.mainClass=org.bi.webbace.example.Example -Dexec.classpathScope=test -Dexec.args="'$1' '$2' '$3'"
