#!/usr/bin/env bash
# Stand-in for a weighing scale, a device that no machine here has: makes a pseudo-terminal at the
# path given first (default /tmp/bascula) and answers each "P" it receives with the weight given
# second (default 12.345), as "ST,GS,  12.345kg" and "\r\n". Needs socat. Stop it with Ctrl+C.
if [ "${1:-}" = --responder ]; then
    while read -r -n1 c; do [ "$c" = P ] && printf 'ST,GS,%8skg\r\n' "$2"; done
    exit
fi
exec socat PTY,link="${1:-/tmp/bascula}",raw,echo=0 EXEC:"bash $0 --responder ${2:-12.345}"
