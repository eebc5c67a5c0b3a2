// Tap the Reel: tap each reel before it vanishes. The host app injects window.__gameStartTime,
// window.__campaignId and the screen size, then calls window.init(). Results go back to the app
// through uniwebview:// URLs (scores, vibrate, close).
(function () {
  var DURATION = 30000;
  var score = 0;
  var running = false;
  var stage = document.getElementById('stage');

  function send(url) { window.location.href = url; }

  function spawn() {
    if (!running) { return; }
    var reel = document.createElement('div');
    reel.className = 'reel';
    var w = stage.clientWidth || window.__screenWidth || 320;
    var h = stage.clientHeight || window.__screenHeight || 480;
    reel.style.left = Math.floor(Math.random() * Math.max(1, w - 68)) + 'px';
    reel.style.top = Math.floor(Math.random() * Math.max(1, h - 68)) + 'px';
    reel.onclick = function () {
      score += 1;
      document.getElementById('score').textContent = score;
      if (score % 10 === 0) { send('uniwebview://vibrate'); }
      stage.removeChild(reel);
    };
    stage.appendChild(reel);
    setTimeout(function () { if (reel.parentNode) { stage.removeChild(reel); } }, 900);
    setTimeout(spawn, 450);
  }

  function tick(end) {
    var left = Math.max(0, end - Date.now());
    document.getElementById('time').textContent = Math.ceil(left / 1000);
    if (left > 0) { setTimeout(function () { tick(end); }, 200); } else { finish(); }
  }

  function finish() {
    running = false;
    document.getElementById('final').textContent = score;
    document.getElementById('end').className = '';
    send('uniwebview://scores/Game?score=' + score + '&campaignId=' + (window.__campaignId || ''));
  }

  document.getElementById('close').onclick = function () { send('uniwebview://close'); };

  window.init = function () {
    if (running) { return; }
    running = true;
    var start = Number(window.__gameStartTime) || Date.now();
    var wait = Math.max(0, start - Date.now());
    setTimeout(function () { tick(Date.now() + DURATION); spawn(); }, wait);
  };
  if (window.hasBeenInit) { window.init(); }
})();
