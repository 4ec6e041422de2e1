#!/bin/sh
# Ansible dynamic inventory copied into the working folder by or2-ansible-init. It asks the
# management server, through the CLI, for the hosts of the project and region that
# default.properties in this folder names.
cd "$(dirname "$0")" || exit 1

# Host variables, if any, come with --list (in "_meta"); a single host adds none.
if [ "$1" = "--host" ]; then
    echo '{}'
    exit 0
fi

property() {
    sed -n "s/^$1[[:space:]]*[=:][[:space:]]*//p" default.properties | tail -n 1
}

exec java -jar "$MAESTRO_CLI_HOME/lib/maestro-cli-full.jar" or2-ansible-dynamic-inventory \
    -p "$(property project)" -r "$(property region)"
