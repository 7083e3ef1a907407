#!/usr/bin/env bash
# Machine setup (root): Debian's aapt and the framework resources it links against, and unzip.
set -euo pipefail
if command -v aapt >/dev/null 2>&1 && command -v unzip >/dev/null 2>&1 && [ -f /usr/share/android-framework-res/framework-res.apk ]; then exit 0; fi
apt-get update -q
DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip
